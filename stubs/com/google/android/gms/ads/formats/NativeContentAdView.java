package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SdkNativeAdView;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeContentAdView, with the obfuscated setters the
 * code calls for the ad's asset views.
 */
public class NativeContentAdView extends SdkNativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View headline) {
        setAsset("headline", headline);
    }

    public void b(View body) {
        setAsset("body", body);
    }

    public void c(View callToAction) {
        setAsset("call_to_action", callToAction);
    }

    public void d(View advertiser) {
        setAsset("advertiser", advertiser);
    }

    public void e(View logo) {
        setAsset("logo", logo);
    }

    public void f(View image) {
        setAsset("image", image);
    }
}
