/*
 * Handles a loaded AdMob app-install ad: builds an AdmobAd and ends the request's loading state.
 * It notifies and clears the attached listener, posts a DISMISSED result and an impression to the
 * tracker, and then offers the ad to the request's callback, caching it when refused.
 */
package unnamed;

final class NativeAppInstallCallback implements bbg {

    final AdmobLoadRequest loader;

    NativeAppInstallCallback(AdmobLoadRequest loader) {
        this.loader = loader;
    }

    @Override
    public final void a(bbf appInstallAd) {
        Advertisement ad = new AdmobAd(appInstallAd.b().toString(), appInstallAd.g().toString(),
                appInstallAd.d().toString(), AdmobAd.getIconUrl(appInstallAd), AdmobAd.getImageUrl(appInstallAd),
                loader.adapter.placementId, appInstallAd.f().toString(), appInstallAd,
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
        // A refused ad goes to the cache, where a later AdmobAdapter.load can pick it up.
        if (!loader.listener.onAdReady(ad)) {
            ad.cacheAd();
        }
    }
}
