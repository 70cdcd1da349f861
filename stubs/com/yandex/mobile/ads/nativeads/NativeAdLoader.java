package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for the Yandex Mobile Ads SDK's NativeAdLoader (the SDK's classes beside the copy in
 * the tree): only the listener type that ImageAdLoadListener names. No ad is loaded.
 */
public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    /** Told about a loaded image ad; no ad is served here, so it is never called. */
    public interface OnImageAdLoadListener {
    }
}
