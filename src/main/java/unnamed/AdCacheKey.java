package unnamed;

/** A key of equal parts: first and second, compared by equals. */
public final class AdCacheKey extends android.util.Pair<Object, Object> {

    AdCacheKey(AdNetwork unit, AdFormat format, String style) {
        super(new android.util.Pair<>(unit, format), style);
    }

    /** An ad's cache bucket: its network and placement id. */
    AdCacheKey(Advertisement ad) {
        this(ad.providerType, ad.placementId);
    }

    AdCacheKey(AdNetwork network, String placementId) {
        super(network, placementId);
    }

    /**
     * Pairs the placement pid with a "format,style" string, for example "a" and "big" give
     * "a,big".
     */
    public AdCacheKey(AdPlacement adUnit, String format, String style) {
        super(adUnit.pid, format + "," + style);
    }

    public AdCacheKey(AdDotEntry dm, Boolean enabled) {
        super(dm, enabled);
    }
}
