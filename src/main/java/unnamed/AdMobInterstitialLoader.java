package unnamed;

final class AdMobInterstitialLoader extends AdMobLoader {

    final AdMobAd adapter;

    AdMobInterstitialLoader(final AdMobAd adapter, final AdListener listener) {
        // Uses the byte constructor, so the superclass receives 2.
        super(adapter, listener, (byte) 0);
        this.adapter = adapter;
    }

    @Override
    protected final void startLoad() {
        final bez builder = new bez(this.adapter.context);
        builder.a(this.adapter.tag);
        builder.a(new AdMobInterstitialLoader$1(this, builder));
        // The request is sent last, after the listener is attached.
        builder.a(AdMobAd.buildRequest());
    }

    /**
     * Forwards an interstitial's events after load to the ad and its flags. super runs first in each
     * handler.
     */
    static final class LoadedInterstitialListener extends ber {
        final AdMobInterstitialLoader$1 listener;
        final AdmobInterstitialAd ad;
        final AdFlags flags;

        LoadedInterstitialListener(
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
}
