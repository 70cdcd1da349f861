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

    /**
     * The serving network's rank, or the rank of the ad config that delivered it (ConfiguredProvider):
     * of two ads for one feed slot the higher wins (AdLoadRegistry).
     */
    public int priority;
    /** The ad config that delivered the ad (ConfiguredProvider); null before. */
    public AdEventInfo info;
    /** Breaks ties between equal priorities (the higher wins); 0 unless the loader numbers its ads. */
    public int index;

    protected AdEvent(AdNetwork sdk, AdFormat format, String placementId) {
        this.sdk = sdk;
        this.priority = sdk != null ? sdk.priority : 0;
        this.format = format;
        this.placementId = placementId;
    }

    /** Shows the ad (an interstitial or rewarded ad opens its screen). */
    public abstract void show();

    /** Frees the ad when nobody takes or keeps it. */
    public abstract void release();

    /** Whether this ad was requested for the placement with that pid. */
    public final boolean acceptsPid(String pid) {
        return android.text.TextUtils.equals(placementId, pid);
    }

    /** The key that identifies the ad's creative (duplicates are reported); null when it has none. */
    public String getKey() {
        return null;
    }

    /** Whether a feed item may show this ad again after it was shown once. */
    public boolean isReusable() {
        return false;
    }

    /** Whether the ad keeps a dismisser that its own screen runs when it closes (ActivityAd). */
    public boolean acceptsDismisser() {
        return false;
    }

    /** Ads here have no display timer: a shown ad expires at once when its item times out. */
    public boolean hasTimer() {
        return false;
    }

    public boolean isTimerExpired() {
        return true;
    }

    public void resumeTimer() {
    }

    public void pauseTimer() {
    }
}
