package unnamed;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd under its readable names (the SDK is
 * not on Maven Central). delegate.isLoaded() is false until an ad loads, which never happens here.
 */
public class SdkInterstitial {
    /** The SDK's side of the interstitial. */
    public static final class Delegate {
        boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }

    public final Delegate delegate = new Delegate();
    boolean shown;

    /** Shows the loaded ad; without one there is nothing to show. */
    public void show() {
        shown = delegate.loaded;
    }
}
