package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad (obfuscated name a): a loaded ad that can be destroyed. */
public interface a {
    /** Destroys the ad. */
    void a();
}
