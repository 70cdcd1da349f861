package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad listener (obfuscated name d). */
public interface d {
    void a();

    /** The ad loaded. */
    void a(a ad);

    /** The ad failed to load. */
    void a(a ad, c error);

    /** The ad logged an impression. */
    void b(a ad);
}
