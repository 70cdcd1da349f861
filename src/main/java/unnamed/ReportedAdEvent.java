package unnamed;

public final class ReportedAdEvent extends AdEvent {
    /**
     * Built from explicit values instead of an Advertisement.
     */
    public ReportedAdEvent(String url, AdNetwork placement, String source) {
        super(url, placement, source);
    }
}
