package unnamed;

public final class ReportedAdEvent extends AdRecord {
    /**
     * Built from explicit values instead of an Advertisement.
     */
    public ReportedAdEvent(String url, AdNetwork placement, String source) {
        super(url, placement, source);
    }
}
