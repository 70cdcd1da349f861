/*
 * Loads one ads-SDK native ad for its loader's placement tag. It sets a listener on the SDK
 * object: the load callback wraps the ad in a FacebookNativeAd with a new instance number, and the
 * error callback goes to handleAdError. It then calls c() on the SDK object.
 */
package unnamed;

final class NativeAdTask extends FacebookAdRequest {

    final InterstitialPlacementLoader parent3;

    NativeAdTask(InterstitialPlacementLoader parent,
                 AdListener listener) {
        super(parent, listener);
        this.parent3 = parent;
    }

    @Override
    protected final void startLoad() {
        // One tracker per load, shared with the wrapped ad; the SDK's b and a() callbacks mark it
        // shown and dismissed.
        final AdFlags tracker = new AdFlags(true, true);

        final com.facebook.ads.l nativeAd = new com.facebook.ads.l(parent3.context, parent3.tag);
        nativeAd.a = new com.facebook.ads.d() {
            @Override
            public void a(com.facebook.ads.a ad) {
                AdEvent ev = FacebookNativeAd.create(nativeAd, parent3.tag, tracker,
                        ++InterstitialPlacementLoader.adInstanceCounter);
                NativeAdTask.this.onAdLoaded(ev);
            }

            @Override
            public void a(com.facebook.ads.a ad, com.facebook.ads.c error) {
                handleAdError(error);
            }

            @Override
            public void b(com.facebook.ads.a ad) {
                tracker.onShown();
            }

            @Override
            public void a() {
                tracker.onDismissed();
            }
        };
        try {
            nativeAd.c();
        } catch (IllegalStateException | ClassCastException e) {
            handleAdError(com.facebook.ads.c.e);
            nativeAd.a();
        }
    }

}
