package unnamed;

/** Stand-in for the Google Mobile Ads SDK's rewarded video listener under the readable name the code calls. */
public interface SdkRewardedVideoListener {
    void onLoaded();

    void onOpened();

    void onStarted();

    void onFailedToLoad(int errorCode);

    void onRewarded(SdkReward rewardItem);

    void onClosed();

    void onLeftApplication();
}
