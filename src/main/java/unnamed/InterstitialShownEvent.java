package unnamed;

/** Posted by AdManager.tryShowAd when it showed an interstitial activity ad. */
public final class InterstitialShownEvent {
}
