package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's cache flags of a load (obfuscated name k). */
public enum k {
    NONE
}
