package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Holds the rows of an icon choice dialog. Its layout listener (IconedSettingsGroupContainer$2)
 * moves the dialog's window so that the icons line up, margin to the left, with the row it opened from.
 */
public class IconedSettingsGroupContainer extends LinearLayout {
    public Window window;
    public View anchorView;
    public int margin;

    public IconedSettingsGroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
