package com.etap;

/** Stand-in for the etap (Batmobi) ad SDK's load listener (the SDK is not on Maven Central). */
public interface IAdListener {
    void onAdLoadFinish(Object ad);

    void onAdClosed();

    void onAdShowed();

    void onAdClicked();

    void onAdError(AdError error);
}
