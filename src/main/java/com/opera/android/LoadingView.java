package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.LoadingHandler;

/**
 * Screen shown over a tab while a page loads. What it shows comes from its handler, which binds
 * its views into it; a new handler first takes the old one's views out.
 */
public class LoadingView extends RelativeLayout {
    public LoadingHandler handler;
    public boolean suppressed;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(LoadingHandler handler) {
        if (this.handler == handler) {
            return;
        }
        if (this.handler != null) {
            this.handler.hide();
        }
        this.handler = handler;
        if (handler != null) {
            handler.bind(this);
        }
    }

    public void show(boolean fadeIn) {
        if (handler != null) {
            handler.setShown(fadeIn);
        }
    }

    /**
     * finished tells the handler whether the page finished loading or the load was left.
     */
    public void hide(boolean animated, boolean finished) {
        if (handler != null) {
            handler.setShownAnimated(animated, finished);
        }
    }
}
