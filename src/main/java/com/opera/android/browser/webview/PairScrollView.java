package com.opera.android.browser.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollActions;
import unnamed.VerticalScrollListener;

/**
 * Holds a tab's web view together with the container shown over its page (the article ad). The
 * web view's vertical scrolling is reported to scrollCallback.
 */
public class PairScrollView extends FrameLayout {
    public ScrollActions scrollCallback;

    public PairScrollView(Context context) {
        super(context);
    }

    public PairScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The web view of the pair scrolled to y. */
    public static void onScrolled(PairScrollView view, int y) {
        if (view.scrollCallback != null) {
            view.scrollCallback.onScrollTo(y);
        }
    }

    /** Hands the web view's vertical scroll on to the pair scroll view that holds it. */
    public static final class ScrollForwarder implements VerticalScrollListener {
        final PairScrollView view;

        public ScrollForwarder(PairScrollView view) {
            this.view = view;
        }

        @Override
        public final void onScrolled(int newY, int oldY) {
            PairScrollView.onScrolled(view, newY);
        }
    }
}
