package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.CheckListener;

/**
 * Check box that tells its listener after each change of its checked state.
 */
public class CheckBox extends android.widget.CheckBox {
    public CheckListener listener;

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this);
        }
    }

    /**
     * With intrinsicBounds false the drawables keep the bounds their caller set.
     */
    public void setIcon(Drawable start, Drawable end, boolean intrinsicBounds) {
        if (intrinsicBounds) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
        } else {
            setCompoundDrawablesRelative(start, null, end, null);
        }
    }
}
