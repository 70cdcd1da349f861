package com.opera.android.browser.webview;

import unnamed.VerticalScrollListener;

/** Hands the web view's vertical scroll on to the pair scroll view that holds it. */
public final class PairScrollView$1 implements VerticalScrollListener {
    final PairScrollView view;

    public PairScrollView$1(PairScrollView view) {
        this.view = view;
    }

    @Override
    public final void onScrolled(int newY, int oldY) {
        PairScrollView.onScrolled(view, newY);
    }
}
