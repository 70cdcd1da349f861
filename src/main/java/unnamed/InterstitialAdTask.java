/*
 * Loads one ads-SDK interstitial for its loader's placement tag. startLoad installs a listener on
 * the SDK object, then builds and starts a load controller. On a load, a second listener replaces
 * the first and forwards clicks, opens, impressions and closes to the new FacebookInterstitialAd,
 * which is then delivered through onAdLoaded. Errors from the SDK or from a failed setup go
 * through handleAdError.
 */
package unnamed;



import java.util.EnumSet;

final class InterstitialAdTask extends FacebookAdRequest {

    final InterstitialPlacementLoader parent2;

    InterstitialAdTask(InterstitialPlacementLoader parent,
                       AdListener listener) {
        super(parent, listener, (byte) 0);
        this.parent2 = parent;
    }

    @Override
    protected final void startLoad() {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(parent2.context, parent2.tag);

        // This listener must be set before loadAd runs so that load results and errors reach this
        // task.
        interstitialAd.g = new com.facebook.ads.n() {
            @Override
            public void onError(com.facebook.ads.a ad, com.facebook.ads.c error) {
                handleAdError(error);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.a ad) {
                final AdFlags tracker = new AdFlags(true, false);
                // The static counter is shared by all task types, so the first ad loaded by any of
                // them gets instance 1.
                final FacebookInterstitialAd delegate = FacebookInterstitialAd.create(interstitialAd, parent2.tag,
                        tracker, ++InterstitialPlacementLoader.adInstanceCounter, parent2.callback2);

                // once loaded, events are forwarded to the loaded ad
                interstitialAd.g = new com.facebook.ads.n() {
                    @Override
                    public void onAdClicked(com.facebook.ads.a ad) {
                        super.onAdClicked(ad);
                        delegate.onClicked();
                    }

                    @Override
                    public void a(com.facebook.ads.a ad) {
                        super.a(ad);
                        delegate.onOpened();
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.a ad) {
                        super.onLoggingImpression(ad);
                        tracker.onShown();
                    }

                    @Override
                    public void b(com.facebook.ads.a ad) {
                        super.b(ad);
                        delegate.onClosed();
                    }
                };

                // This runs after the listener swap, so events that arrive once the ad is
                // delivered go to the delegate and its tracker.
                InterstitialAdTask.this.onAdLoaded(delegate);
            }
        };

        try {
            EnumSet<com.facebook.ads.k> requiredAssets = EnumSet.of(com.facebook.ads.k.NONE);
            // e is cleared before the checks, so isReady on any wrapper of this object reads false
            // from here on unless the SDK sets e again.
            interstitialAd.e = false;
            // A set f flag aborts the load with IllegalStateException, which the catch below turns
            // into error c.e.
            if (interstitialAd.f) {
                throw new IllegalStateException(
                        "InterstitialAd cannot be loaded while being displayed. Make sure your adapter calls adapterListener.onInterstitialDismissed().");
            }
            // Any previous controller is released and dropped before a new one replaces it.
            if (interstitialAd.d != null) {
                interstitialAd.d.release(false);
                interstitialAd.d = null;
            }

            com.facebook.ads.g adSize = com.facebook.ads.g.b;
            AdLayoutTemplate adRequestType = AdLayoutTemplates.forSize(adSize);

            interstitialAd.d =
                    new AdLoadController(interstitialAd.b,
                            interstitialAd.c,
                            adRequestType,
                            AdUnitType.INTERSTITIAL,
                            adSize,
                            com.facebook.ads.InterstitialAd.a,
                            requiredAssets);

            interstitialAd.d.setListener(new com.facebook.ads.InterstitialAd.ControllerListener(interstitialAd));
            interstitialAd.d.loadAd();

        } catch (IllegalStateException e) {
            // Reports c.e through the normal error path, so the ban and retry rules apply, then
            // calls a() on the SDK object.
            handleAdError(com.facebook.ads.c.e);
            interstitialAd.a();
        }
    }

}
