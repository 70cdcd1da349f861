package unnamed;

public final class SimpleAdEvent extends AdRecord {
    /**
     * Built from explicit values instead of an Advertisement, so source may be null.
     */
    public SimpleAdEvent(String url, AdNetwork placement, String source) {
        super(url, placement, source);
    }
}
