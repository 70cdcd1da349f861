package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Toolbar item layout that shows private-mode colours: like StylingImageButton, private mode sets
 * the activated state, which its children's colour state lists follow.
 */
public class PrivateLinearLayout extends LinearLayout {

    public PrivateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrivateMode(boolean privateMode) {
        setActivated(privateMode);
    }
}
