package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's rewarded video listener (obfuscated name ac): the
 * interstitial listener's callbacks, and a() when the video has been watched and closed.
 */
public abstract class ac extends n {
    public void a() {
    }
}
