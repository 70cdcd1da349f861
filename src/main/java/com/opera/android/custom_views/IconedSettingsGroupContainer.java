package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Holds the rows of an icon choice dialog. Its layout listener (WindowPlacer)
 * moves the dialog's window so that the icons line up, margin to the left, with the row it opened from.
 */
public class IconedSettingsGroupContainer extends LinearLayout {
    public Window window;
    public View anchorView;
    public int margin;

    public IconedSettingsGroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the container's dialog window once, at the anchor view's place on screen less the margin.
     */
    public static final class WindowPlacer implements ViewTreeObserver.OnGlobalLayoutListener {
        private final IconedSettingsGroupContainer container;

        public WindowPlacer(IconedSettingsGroupContainer container) {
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
}
