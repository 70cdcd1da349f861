package unnamed;

import android.content.Context;

/**
 * AdMob provider for one placement id. Ads are served from the shared cache, or else fetched
 * through an AdmobLoadRequest.
 */
class AdmobAdapter extends BaseAdProvider {

    private static final String TAG = AdmobAdapter.class.getSimpleName();

    final Context context;
    final boolean enabled = true;
    final String placementId;
    AdTracker listener;
    private final LifecycleListeners loader;

    AdmobAdapter(Context context, String placementId, LifecycleListeners loader) {
        this.context = context;
        this.placementId = placementId;
        this.loader = loader;
    }

    private Advertisement getCachedAd() {
        return AdCache.get().getAd(AdNetwork.ADMOB, placementId);
    }

    /**
     * Returns only an already cached ad and never starts a load.
     */
    @Override
    public final Advertisement getContent() {
        return getCachedAd();
    }

    @Override
    public final void setTargeting(AdTracker listener) {
        this.listener = listener;
    }

    @Override
    public final void load(AdCallback cb) {
        Advertisement ad = getCachedAd();
        if (ad != null) {
            // The callback returns false when it declines the ad, so the ad goes back into the
            // cache.
            if (!cb.onAdReady(ad)) {
                ad.cacheAd();
            }
        } else {
            // No request is made here; it starts when the loader is attached.
            loader.register(new AdmobLoadRequest(this, cb));
        }
    }

    /**
     * Both are static and shared by every adapter. initialized guards the one-time SDK setup in
     * AdmobLoadRequest.
     */
    static boolean initialized;
    static int clickCount;

    @Override
    public final boolean isAvailable() {
        // enabled is always true, so this is always true.
        return enabled;
    }

    @Override
    protected final boolean isPending() {
        return AdCache.get().hasAd(AdNetwork.ADMOB, placementId);
    }
}
