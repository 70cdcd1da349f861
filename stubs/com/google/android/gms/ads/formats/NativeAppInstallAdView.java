package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SdkNativeAdView;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAppInstallAdView, with the obfuscated setters the
 * code calls for the ad's asset views.
 */
public class NativeAppInstallAdView extends SdkNativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares the view for an ad with video content (none is served). */
    public void a() {
    }

    public void a(View headline) {
        setAsset("headline", headline);
    }

    public void b(View callToAction) {
        setAsset("call_to_action", callToAction);
    }

    public void c(View image) {
        setAsset("image", image);
    }

    public void d(View body) {
        setAsset("body", body);
    }

    public void e(View store) {
        setAsset("store", store);
    }

    public void f(View icon) {
        setAsset("icon", icon);
    }

    public void g(View starRating) {
        setAsset("star_rating", starRating);
    }
}
