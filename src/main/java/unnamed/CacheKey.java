package unnamed;

public final class CacheKey extends Pair2<AdDotEntry, Boolean> {

    CacheKey(AdNetwork unit, AdFormat format, String style) {
        super(new Pair2<>(unit, format), style);
    }

    CacheKey(AdEvent config) {
        this(config.network, config.format, config.style);
    }

    /**
     * Pairs the placement pid with a "format,style" string, for example "a" and "big" give
     * "a,big".
     */
    public CacheKey(AdPlacement adUnit, String format, String style) {
        super(adUnit.pid, format + "," + style);
    }

    public CacheKey(AdDotEntry dm, Boolean enabled) {
        super(dm, enabled);
    }
}
