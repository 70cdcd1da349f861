/*
 * Loads a rewarded video for the manager's current activity and publishes it as a rewarded ad once
 * it has loaded. The SDK listener then forwards open, start and close events to that ad and its
 * flags. Loading fails with code 0 when no activity is available, either at the start or when the
 * load finishes.
 */
package unnamed;

import android.app.Activity;

final class RewardedVideoLoader extends AdMobLoader
{
	final AdMobAd adManager;
	/**
	 * Both stay null until a load succeeds, so the event handlers check them before use.
	 */
	AdFlags adParams;
	AdmobRewardedAd rewardedAd;

	RewardedVideoLoader(AdMobAd adManager, AdListener listener)
	{
		super(adManager, listener);
		this.adManager = adManager;
	}

	@Override protected void startLoad()
	{
		Activity activity = adManager.getActivity();
		if(activity == null)
		{
			onLoadFailed(0);
		}
		else
		{
			final SdkRewardedVideo rewardedVideo = SdkAds.getInstance().getRewardedVideo(activity);
			rewardedVideo.setListener(new SdkRewardedVideoListener()
			{
				@Override public void onLoaded()
				{
					Activity activity = adManager.getActivity();
					if(activity != null)
					{
						adParams = new AdFlags(true, false);
						rewardedAd = AdmobRewardedAd.create(rewardedVideo, adManager.tag, adParams, ++AdMobAd.requestCount, adManager.environment, activity);
						rewardedVideo.resume();

						publishAd(rewardedAd);
					}
					else
					{
						// The activity was lost while loading, so the video is released rather
						// than published.
						onLoadFailed(0);
						rewardedVideo.destroy();
					}
				}

				@Override public void onOpened()
				{
					AdmobRewardedAd rewardedAd = RewardedVideoLoader.this.rewardedAd;
					if(rewardedAd != null)
						rewardedAd.onOpened();
				}

				@Override public void onStarted()
				{
					AdFlags adParams = RewardedVideoLoader.this.adParams;
					if(adParams != null)
						adParams.onShown();
				}

				@Override public void onFailedToLoad(int errorCode)
				{
					onLoadFailed(errorCode);
				}

				@Override public void onRewarded(SdkReward rewardItem)
				{
				}

				@Override public void onClosed()
				{
					AdmobRewardedAd rewardedAd = RewardedVideoLoader.this.rewardedAd;
					if(rewardedAd != null)
						rewardedAd.onClosed();
				}

				@Override public void onLeftApplication()
				{
				}
			});

			rewardedVideo.loadAd(adManager.tag, AdMobAd.buildRequest());
		}
	}
}
