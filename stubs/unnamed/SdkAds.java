package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point under the readable name the code calls: it
 * hands out an activity's rewarded video ad.
 */
public final class SdkAds {
    private static final SdkAds instance = new SdkAds();

    public static SdkAds getInstance() {
        return instance;
    }

    public SdkRewardedVideo getRewardedVideo(Activity activity) {
        return new SdkRewardedVideo(activity);
    }
}
