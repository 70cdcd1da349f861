package com.opera.android.custom_views;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Places the container's dialog window once, at the anchor view's place on screen less the margin.
 */
public final class IconedSettingsGroupContainer$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final IconedSettingsGroupContainer container;

    public IconedSettingsGroupContainer$2(IconedSettingsGroupContainer container) {
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] anchor = new int[2];
        container.anchorView.getLocationOnScreen(anchor);
        WindowManager.LayoutParams params = container.window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Math.max(0, anchor[0] - container.margin);
        params.y = anchor[1];
        container.window.setAttributes(params);
    }
}
