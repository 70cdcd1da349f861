package unnamed;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener of banners and interstitials (obfuscated
 * name ber; the SDK is not on Maven Central). Subclasses override the events they need.
 */
public abstract class ber {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
