package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Yandex Mobile Ads SDK's NativeAppInstallAdView (the SDK's classes beside the copy in the tree):
 * the frame a native ad is drawn in, keeping the ad bound to it and its asset views by name. No ad
 * is served, so nothing is tracked.
 */
public class NativeAppInstallAdView extends FrameLayout {
    public Object nativeAd;
    public final Map<String, View> assetViews = new HashMap<>();

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssetView(String name, View view) {
        assetViews.put(name, view);
    }

    public void bindNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }
}
