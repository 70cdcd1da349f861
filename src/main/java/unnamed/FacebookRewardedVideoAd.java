/*
 * Wraps a Facebook SDK rewarded video object as an activity ad of network FACEBOOK and format
 * REWARDED_VIDEO. create only reorders its arguments for the private constructor.
 */
package unnamed;

import com.facebook.ads.ab;

public final class FacebookRewardedVideoAd extends ActivityAdWithListener {
    public final ab ad;

    static FacebookRewardedVideoAd create(ab rewardedVideoAd, String id, AdFlags flags, int requestId, ItemEventTracker listener) {
        return new FacebookRewardedVideoAd(id, flags, rewardedVideoAd, requestId, listener);
    }

    private FacebookRewardedVideoAd(String pid, AdFlags flags, ab rewardedVideoAd, int requestId, ItemEventTracker listener) {
        super(AdNetwork.FACEBOOK, AdFormat.REWARDED_VIDEO, pid, flags, null, requestId, listener);
        this.ad = rewardedVideoAd;
    }

    @Override
    protected final boolean isReady() {
        // Reads the same field that load tests and then sets to false.
        return this.ad.e;
    }

    // Shows the ad when it is loaded, otherwise reports an error to the ad's listener.
    @Override
    public final void load() {
        ab adVideo = this.ad;
        if (!adVideo.e) {
            if (adVideo.f != null) {
                adVideo.f.onError(adVideo, com.facebook.ads.c.e);
            }
            return;
        }
        adVideo.d.c();
        // Because the field is cleared here, a second load call on this ad goes to the error
        // branch instead of showing the ad again.
        adVideo.e = false;
    }

    @Override
    public final void destroy() {
        super.destroy();
        ab adVideo = this.ad;
        // The listener is cleared before a(true), so a load call after destroy reports no error.
        adVideo.f = null;
        adVideo.a(true);
    }
}
