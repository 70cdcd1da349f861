package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's interstitial listener (obfuscated name n): every
 * callback does nothing unless overridden. a = displayed, b = dismissed.
 */
public abstract class n {
    public void onError(a ad, c error) {
    }

    public void onAdLoaded(a ad) {
    }

    public void onAdClicked(a ad) {
    }

    public void a(a ad) {
    }

    public void onLoggingImpression(a ad) {
    }

    public void b(a ad) {
    }
}
