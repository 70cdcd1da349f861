/*
 * A start-page recycler view that tells an optional listener whenever a touch gesture begins, then
 * handles the event as usual.
 */
package com.opera.android.startpage.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

import unnamed.ScrollSettledListener;

public class VideoTheaterRecyclerView extends StartPageRecyclerView {
    public ScrollSettledListener touchListener;

    public VideoTheaterRecyclerView(Context context) {
        super(context);
    }

    public VideoTheaterRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoTheaterRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers the callback, so it fires once per gesture. Interception is
        // still decided by the base class, so the listener cannot consume touches.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.touchListener != null) {
            this.touchListener.onScrollSettled();
        }
        return super.onInterceptTouchEvent(event);
    }
}
