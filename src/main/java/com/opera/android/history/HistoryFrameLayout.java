/*
 * Draws a vertical scroll bar for its first child, a HistoryAdapterView. The range comes from the
 * child's height, the offset from its scrollY and the extent from its viewportHeight. After
 * inflation it registers itself as the child's scroll listener, and each scroll callback wakes the
 * scroll bar unless scrollBarsDisabled is set.
 */
package com.opera.android.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollListener;

/**
 * Layout which contains HistoryAdapterView and reports its scroll range, offset and extent.
 */

public class HistoryFrameLayout extends FrameLayout implements ScrollListener {
    private HistoryAdapterView adapterView;

    public boolean scrollBarsDisabled;

    public HistoryFrameLayout(Context context) {
        super(context);

        // ViewGroups skip their own drawing by default; clearing that flag lets this layout draw
        // its scroll bar.
        setWillNotDraw(false);
    }

    public HistoryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    public HistoryFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    @TargetApi(21)
    public HistoryFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The first child must be a HistoryAdapterView; any other child fails the cast.
        adapterView = (HistoryAdapterView) getChildAt(0);
        adapterView.scrollListener = this;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return adapterView.getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return adapterView.getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        // Thumb size follows extent over range: a 2000 px child with a 500 px viewport gets a
        // thumb a quarter of the track long.
        return adapterView.viewportHeight;
    }

    @Override
    protected boolean awakenScrollBars() {
        return scrollBarsDisabled ? false : super.awakenScrollBars();
    }

    @Override
    protected boolean awakenScrollBars(int startDelay) {
        return scrollBarsDisabled ? false : super.awakenScrollBars(startDelay);
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return scrollBarsDisabled ? false : super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public final void onScrolled() {
        awakenScrollBars();
    }
}
