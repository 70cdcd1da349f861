package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's ad rating (obfuscated name o): its value a. */
public class o {
    public final double a;

    public o(double value) {
        this.a = value;
    }
}
