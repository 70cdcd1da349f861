package com.facebook.ads;

/** Stand-in for the Facebook Audience Network's video start/stop reasons (obfuscated name ai). */
public enum ai {
    b,
    c
}
