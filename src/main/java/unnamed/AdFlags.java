package unnamed;

/**
 * What an ad network's SDK reports for one loaded ad, shared by the ad and the SDK's listener:
 * whether the SDK reports impressions and clicks itself, and whether each has happened.
 */
public final class AdFlags {
    public final boolean sdkReportsImpressions;
    public final boolean sdkReportsClicks;
    public boolean shown;
    public boolean clicked;

    public AdFlags(boolean sdkReportsImpressions, boolean sdkReportsClicks) {
        this.sdkReportsImpressions = sdkReportsImpressions;
        this.sdkReportsClicks = sdkReportsClicks;
    }

    /** The SDK logged an impression. */
    public void onShown() {
        shown = true;
    }

    public void onImpression() {
        onShown();
    }

    /** The SDK reported a click, which takes the user away from the ad. */
    public void onDismissed() {
        clicked = true;
    }
}
