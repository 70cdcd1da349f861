package unnamed;

/**
 * Forwards an interstitial's events after load to the ad and its flags. super runs first in each
 * handler.
 */
final class AdMobInterstitialLoader$1$1 extends ber {
    final AdMobInterstitialLoader$1 listener;
    final AdmobInterstitialAd ad;
    final AdFlags flags;

    AdMobInterstitialLoader$1$1(
            final AdMobInterstitialLoader$1 listener, final AdmobInterstitialAd ad, final AdFlags flags) {
        super();
        this.listener = listener;
        this.ad = ad;
        this.flags = flags;
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        this.ad.onOpened();
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        this.ad.onClicked();
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        // Impressions are recorded on the flags, not on the ad.
        this.flags.onImpression();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        this.ad.onClosed();
    }
}
