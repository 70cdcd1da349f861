package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's video start/stop reasons (obfuscated name ai):
 * b the user's (ToggleButtonView's tap pauses with it), c an automatic one (NativeVideoAdViewHolder
 * starts with it once the ad is fully visible).
 */
public enum ai {
    b,
    c
}
