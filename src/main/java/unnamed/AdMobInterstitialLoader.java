/*
 * Loads an interstitial through a bez builder and reports the outcome to AdMobLoader.
 * InterstitialLoadListener turns a load callback into an AdmobInterstitialAd with fresh AdFlags.
 * It then switches the builder to LoadedInterstitialListener, which sends open, click and close
 * events to that ad and impressions to the flags.
 */
package unnamed;

final class AdMobInterstitialLoader extends AdMobLoader {

    final AdMobAd adapter;

    AdMobInterstitialLoader(final AdMobAd adapter, final AdListener listener) {
        // The byte only picks the AdMobLoader constructor that passes 2 to AdRequest.
        super(adapter, listener, (byte) 0);
        this.adapter = adapter;
    }

    @Override
    protected final void startLoad() {
        // The listener keeps this builder, since the loaded ad is built around it.
        final bez builder = new bez(this.adapter.context);
        builder.a(this.adapter.tag);
        builder.a(new InterstitialLoadListener(this, builder));
        builder.a(AdMobAd.buildRequest());
    }

    static final class LoadedInterstitialListener extends ber {
        final InterstitialLoadListener listener;
        final AdmobInterstitialAd ad;
        final AdFlags flags;

        LoadedInterstitialListener(
                final InterstitialLoadListener listener, final AdmobInterstitialAd ad, final AdFlags flags) {
            super();
            this.listener = listener;
            this.ad = ad;
            this.flags = flags;
        }

        @Override
        public final void onAdOpened() {
            // Each handler calls the superclass first, then forwards to the ad or to the flags.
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
            this.flags.onImpression();
        }

        @Override
        public final void onAdClosed() {
            super.onAdClosed();
            this.ad.onClosed();
        }
    }

    static final class InterstitialLoadListener extends ber {

        final AdMobInterstitialLoader loader;

        final bez builder;

        InterstitialLoadListener(final AdMobInterstitialLoader loader, final bez bez) {
            super();
            this.loader = loader;
            this.builder = bez;
        }

        @Override
        public final void onAdFailedToLoad(final int errorCode) {
            // Every failure callback is passed on with its code, e.g. 2 becomes a retryable
            // "network error".
            this.loader.onLoadFailed(errorCode);
        }

        @Override
        public final void onAdLoaded() {
            // These flags are made fresh for each load and shared by the ad and its post-load
            // listener, so impressions after delivery land on this ad's flags.
            final AdFlags flags = new AdFlags(true, false);
            final AdmobInterstitialAd ad = AdmobInterstitialAd.create(this.builder,
                    this.loader.adapter.tag, flags, ++AdMobAd.requestCount,
                    this.loader.adapter.environment);
            // The listener is swapped before publishing, so events after delivery reach
            // LoadedInterstitialListener.
            this.builder.a(true);
            this.builder.a(new LoadedInterstitialListener(this, ad, flags));
            this.loader.publishAd(ad);
        }
    }
}
