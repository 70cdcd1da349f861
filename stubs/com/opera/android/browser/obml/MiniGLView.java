package com.opera.android.browser.obml;

import android.content.Context;
import android.view.View;

import unnamed.PageController;
import unnamed.PageRenderer;
import unnamed.ReadyCallback;

/**
 * Stand-in for the OBML page's GL surface (the native renderer draws into it; no GL or native
 * renderer can be had here). It is a plain view that holds the page renderer's state; a render
 * request only invalidates the view, and frame callbacks are left to the page's own slot.
 */
public class MiniGLView extends View {
    public PageRenderer renderer;
    public int renderRequests;

    public MiniGLView(Context context) {
        super(context);
        renderer = new PageRenderer(context);
    }

    public PageRenderer getRenderer() {
        return renderer;
    }

    /** The page this view shows (BrowserRenderController attaches the active one, null detaches). */
    public PageController page;
    /** Set while the activity is paused: render requests wait for onResume. */
    public boolean paused;

    public View getView() {
        return this;
    }

    public void attachPage(PageController page) {
        this.page = page;
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public View getHostView() {
        return this;
    }

    public void requestRender() {
        if (paused) {
            return;
        }
        renderRequests++;
        invalidate();
    }

    /** Returns false: this surface takes no frame callbacks, the page keeps them itself. */
    public boolean handleFrameCallback(ReadyCallback callback) {
        return false;
    }
}
