package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's ad sizes (obfuscated name g): b = interstitial. */
public class g {
    public static final g b = new g(0, 0);

    public final int width;
    public final int height;

    g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
