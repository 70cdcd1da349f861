package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image takes a tint that follows the view's state (pressed, selected, enabled).
 */
public class StylingImageView extends ImageView {

    public StylingImageView(Context context) {
        super(context);
    }

    public StylingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTint(ColorStateList tint) {
        setImageTintList(tint);
    }

    public void setImageColor(ColorStateList color) {
        setTint(color);
    }

    public void setTintColors(ColorStateList colors) {
        setTint(colors);
    }
}
