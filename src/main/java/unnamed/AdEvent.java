package unnamed;

/**
 * A loaded ad of the live ad system (what AdInstance.pick and AdListener.accepts hand around): the
 * network that served it, its format and its placement. Subclasses show it and free what the
 * network holds for it.
 */
public abstract class AdEvent {
    public final AdNetwork sdk;
    public final AdFormat format;
    public final String placementId;
    /** The ad's content (texts, images, id) for a native ad; null for ads the network shows alone. */
    public Advertisement details;

    protected AdEvent(AdNetwork sdk, AdFormat format, String placementId) {
        this.sdk = sdk;
        this.format = format;
        this.placementId = placementId;
    }

    /** Shows the ad (an interstitial or rewarded ad opens its screen). */
    public abstract void show();

    /** Frees the ad when nobody takes or keeps it. */
    public abstract void release();
}
