/*
 * Handles a loaded AdMob content ad, taking its body text from h(). Otherwise the steps match the
 * app-install path: end loading, notify and clear the listener, report to the tracker, then hand
 * the ad over or cache it.
 */
package unnamed;

final class NativeContentCallback implements bbe {

    final AdmobLoadRequest loader;

    NativeContentCallback(AdmobLoadRequest loader) {
        this.loader = loader;
    }

    @Override
    public final void a(bbd contentAd) {
        Advertisement ad = new AdmobAd(contentAd.b().toString(), contentAd.h().toString(),
                contentAd.d().toString(), AdmobAd.getIconUrl(contentAd), AdmobAd.getImageUrl(contentAd),
                loader.adapter.placementId, contentAd.f().toString(), contentAd,
                loader.adapter.enabled ? ++AdmobAdapter.clickCount : 0);
        loader.loading = false;
        if (loader.callback != null) {
            AttachableListener cb = loader.callback;
            // Cleared before the call, so onRemoved fires once per load.
            loader.callback = null;
            cb.onRemoved(loader);
        }
        if (loader.adapter.listener != null) {
            loader.adapter.listener.reportDismissed(loader);
            loader.adapter.listener.trackImpression(ad);
        }
        // When the callback refuses the ad, it is cached for later use.
        if (!loader.listener.onAdReady(ad)) {
            ad.cacheAd();
        }
    }
}
