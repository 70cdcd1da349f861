package com.facebook.ads;

/** Stand-in for the Facebook Audience Network ad error (obfuscated name c): its code h and message i. */
public class c {
    /** The network could not be reached. */
    public static final c b = new c(1000, "Network Error");
    /** The network answered with no ad. */
    public static final c d = new c(1001, "No Fill");
    /** The SDK failed inside. */
    public static final c e = new c(2001, "Internal Error");

    public final int h;
    public final String i;

    public c(int code, String message) {
        this.h = code;
        this.i = message;
    }
}
