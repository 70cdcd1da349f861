package unnamed;

import android.content.Context;

/**
 * AdRequestProvider's loader for AdNetwork.ADMOB placements. The AdMob SDK is not in the build
 * (AdmobNativeLoader, AdMobInterstitialLoader, RewardedVideoLoader and AdMobBannerLoader stay out),
 * so every load reports no fill, as the other SDK stand-ins do.
 */
public final class AdMobAd extends AdLoader {
    private static final String logTag = AdMobAd.class.getSimpleName();
    final ItemEventTracker tracker;

    public AdMobAd(Context context, AdFormat adFormat, String placementId, TimingTracker timer,
            ScrollAdLoader parent, ItemEventTracker tracker) {
        super(logTag, context, AdNetwork.ADMOB, adFormat, placementId, timer, parent);
        this.tracker = tracker;
    }

    @Override
    protected Request createRequest(AdListener listener) {
        return new NoFillAdRequest(this, listener);
    }
}
