package unnamed;

final class AdMobInterstitialLoader$1 extends ber {

    final AdMobInterstitialLoader loader;

    final bez builder;

    AdMobInterstitialLoader$1(final AdMobInterstitialLoader loader, final bez bez) {
        super();
        this.loader = loader;
        this.builder = bez;
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        this.loader.onLoadFailed(errorCode);
    }

    /**
     * Every load builds a new ad with the next request number.
     */
    @Override
    public final void onAdLoaded() {
        final AdFlags flags = new AdFlags(true, false);
        final AdmobInterstitialAd ad = AdmobInterstitialAd.create(this.builder,
                this.loader.adapter.tag, flags, ++AdMobAd.requestCount,
                this.loader.adapter.environment);
        // The listener is swapped before publishing, so events after delivery reach
        // AdMobInterstitialLoader.LoadedInterstitialListener.
        this.builder.a(true);
        this.builder.a(new AdMobInterstitialLoader.LoadedInterstitialListener(this, ad, flags));
        this.loader.publishAd(ad);
    }
}
