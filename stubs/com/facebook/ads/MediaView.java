package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook Audience Network's media view (a native ad's video or cover): it holds
 * the video renderer it is given; no ad is ever served (see l), so it shows nothing else.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the video renderer. */
    public void a(p renderer) {
        removeAllViews();
        addView(renderer);
    }

    /** Sets the native ad whose media this view shows. */
    public void a(l nativeAd) {
    }
}
