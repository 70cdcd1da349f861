package com.opera.android.startpage.layout.page_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.SwipeRefreshHelper;

/**
 * Frame around a start page list: a downward drag while the list (target) is at its top is taken
 * from the list and fed to the pull-to-refresh header.
 */
public class SwipeRefreshGestureHandler extends FrameLayout {
    public SwipeRefreshHelper header;
    public View target;
    private final int touchSlop;
    private float downY;
    private boolean pulling;

    public SwipeRefreshGestureHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.header == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                this.pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - this.downY > this.touchSlop && this.header.canPull()) {
                    this.pulling = true;
                }
                break;
            default:
                break;
        }
        return this.pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                this.header.onPull(event.getY() - this.downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.pulling = false;
                this.header.onRelease();
                break;
            default:
                break;
        }
        return true;
    }
}
