/*
 * Wraps a loaded rewarded video as an activity-level ad. It reports ready only while an activity
 * is still available and the video is loaded. On destroy it clears the video's listener and
 * releases the video, passing the activity when one remains.
 */
package unnamed;

import android.app.Activity;

public final class AdmobRewardedAd extends ActivityAdWithListener
{
	public final SdkRewardedVideo rewardedAd;

	private AdmobRewardedAd(String id, AdFlags adParams, SdkRewardedVideo source, int serial, ItemEventTracker listener, Activity activity)
	{
		super(AdNetwork.ADMOB, AdFormat.REWARDED_VIDEO, id, adParams, activity, serial, listener);

		this.rewardedAd = source;
	}

	static AdmobRewardedAd create(SdkRewardedVideo rewardedVideo, String id, AdFlags adParams, int serial, ItemEventTracker listener, Activity activity)
	{
		return new AdmobRewardedAd(id, adParams, rewardedVideo, serial, listener, activity);
	}

	@Override protected boolean isReady()
	{
		return getActivity() != null && rewardedAd.isLoaded();
	}

	@Override public void destroy()
	{
		super.destroy();
		rewardedAd.setListener(null);
		Activity activity = getActivity();
		// Without an activity, the no-argument destroy is used instead.
		if(activity != null)
			rewardedAd.destroy(activity);
		else
			rewardedAd.destroy();
	}

	@Override public void load()
	{
		rewardedAd.show();
	}
}
