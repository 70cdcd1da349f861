/*
 * Loads one ads-SDK rewarded video for its loader's placement tag. The listener set on the SDK
 * object creates the FacebookRewardedVideoAd and its tracker when a load arrives, then forwards
 * closes, impressions and clicks to them. Events that come before a load find both fields null and
 * are dropped. Setup builds a load controller with auto refresh turned off.
 */
package unnamed;

import android.util.Log;


final class RewardedVideoAdTask extends FacebookAdRequest {

    final InterstitialPlacementLoader parent4;

    /**
     * Both fields are set only in the load callback, and each later load through this listener
     * replaces them.
     */
    AdFlags loadTracker;
    FacebookRewardedVideoAd adInstance;

    RewardedVideoAdTask(InterstitialPlacementLoader parent,
                        AdListener listener) {
        super(parent, listener, (byte) 0);
        this.parent4 = parent;
    }

    @Override
    protected final void startLoad() {
        final com.facebook.ads.ab rewardedVideoAd = new com.facebook.ads.ab(parent4.context, parent4.tag);

        rewardedVideoAd.f = new com.facebook.ads.ac() {
            @Override
            public void a() {
                if (adInstance != null) {
                    adInstance.onClosed();
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.a ad) {
                // The tracker flags are (true, false), as for interstitials; native loads use
                // (true, true).
                loadTracker = new AdFlags(true, false);
                adInstance = FacebookRewardedVideoAd.create(rewardedVideoAd, parent4.tag,
                        loadTracker, ++InterstitialPlacementLoader.adInstanceCounter,
                        parent4.callback2);
                RewardedVideoAdTask.this.onAdLoaded(adInstance);
            }

            @Override
            public void onError(com.facebook.ads.a ad, com.facebook.ads.c adError) {
                handleAdError(adError);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.a ad) {
                if (adInstance != null) {
                    adInstance.onOpened();
                }
                if (loadTracker != null) {
                    loadTracker.onShown();
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.a ad) {
                if (adInstance != null) {
                    adInstance.onClicked();
                }
            }
        };

        try {
            try {
                rewardedVideoAd.a(false);
                rewardedVideoAd.e = false;
                rewardedVideoAd.d = new AdLoadController(rewardedVideoAd.b, rewardedVideoAd.c,
                        AdLayoutTemplate.REWARDED_VIDEO, AdUnitType.REWARDED_VIDEO, com.facebook.ads.g.b,
                        AdContentCategory.ADS);
                rewardedVideoAd.d.autoRefresh = false;
                rewardedVideoAd.d.setListener(new com.facebook.ads.ab.ControllerListener(rewardedVideoAd));
                rewardedVideoAd.d.loadAd();
            } catch (Exception e) {
                Log.e(com.facebook.ads.ab.a, "Error loading rewarded video ad", e);
                if (rewardedVideoAd.f != null) {
                    rewardedVideoAd.f.onError(rewardedVideoAd, com.facebook.ads.c.e);
                }
            }
        } catch (IllegalStateException e) {
            handleAdError(com.facebook.ads.c.e);
            rewardedVideoAd.a(true);
        }
    }
}
