package com.opera.android.browser.webview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Holds a page's web view (contentView) with the list laid out under it (recyclerView), and
 * scrolls them as one. progressListener hears the scroll position and how many pixels of the
 * list are on screen.
 */
public class WebViewContainer extends FrameLayout {
    /** onProgress gets the scroll position; onEvent the visible height of the list. */
    public interface Listener {
        void onProgress(int value);

        void onEvent(int value);
    }

    public Listener progressListener;
    public View contentView;
    public RecyclerView recyclerView;
    public final OverScroller scroller;
    public int mode;

    public WebViewContainer(Context context) {
        this(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
            }
        }
    }

    /** Puts the web view first in the container, in place of any earlier one. */
    public void setWebView(View webView) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = webView;
        addView(webView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean hasRecyclerView() {
        return recyclerView != null;
    }

    public void abortScroll() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /** Stops scrolling and returns to the top of the page. */
    public void reset() {
        abortScroll();
        scrollTo(0, 0);
    }

    public void pause() {
        abortScroll();
        if (contentView instanceof WebView) {
            ((WebView) contentView).onPause();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (progressListener != null) {
            progressListener.onProgress(t);
            progressListener.onEvent(hasRecyclerView() ? Math.max(0, Math.min(t + getHeight(), recyclerView.getBottom()) - Math.max(t, recyclerView.getTop())) : 0);
        }
    }
}
