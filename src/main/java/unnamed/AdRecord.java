package unnamed;

/**
 * What the statistics record of an ad (its placement id, network and provider pid); the
 * subclasses add what each report needs.
 */
public class AdRecord {
    public final String url;
    public final AdNetwork placement;
    public final String source;

    /**
     * item must not be null. source is null when the item has no providerInfo.
     */
    AdRecord(Advertisement item) {
        this(item.placementId, item.providerType, item.providerInfo != null ? item.providerInfo.adPid : null);
    }

    AdRecord(String url, AdNetwork placement, String source) {
        this.url = url;
        this.placement = placement;
        this.source = source;
    }
}
