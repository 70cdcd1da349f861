package unnamed;

public class AdEvent {
    public final String url;
    public final AdNetwork placement;
    public final String source;

    /**
     * item must not be null. source is null when the item has no providerInfo.
     */
    AdEvent(Advertisement item) {
        this(item.placementId, item.providerType, item.providerInfo != null ? item.providerInfo.adPid : null);
    }

    AdEvent(String url, AdNetwork placement, String source) {
        this.url = url;
        this.placement = placement;
        this.source = source;
    }
}
