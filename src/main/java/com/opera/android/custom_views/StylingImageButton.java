package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Toolbar and menu icon button that shows private-mode colours: its colour state lists follow
 * the activated state, which private mode sets.
 */
public class StylingImageButton extends ImageButton {

    public StylingImageButton(Context context) {
        super(context);
    }

    public StylingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPrivateMode(boolean privateMode) {
        setActivated(privateMode);
    }
}
