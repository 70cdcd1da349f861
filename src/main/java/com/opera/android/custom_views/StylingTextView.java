package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ThemeListener;

/**
 * TextView with a start and an end drawable that follow the layout direction and share one tint.
 */
public class StylingTextView extends TextView implements ThemeListener {
    /**
     * The start drawable last given to setDrawables, null when none.
     */
    public Drawable icon;
    private ColorStateList drawableTint;

    public StylingTextView(Context context) {
        super(context);
    }

    public StylingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With intrinsicBounds false the drawables keep the bounds their caller set.
     */
    public void setDrawables(Drawable start, Drawable end, boolean intrinsicBounds) {
        icon = start;
        if (intrinsicBounds) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
        } else {
            setCompoundDrawablesRelative(start, null, end, null);
        }
    }

    public void setIconDrawables(Drawable start, Drawable end, boolean intrinsicBounds) {
        setDrawables(start, end, intrinsicBounds);
    }

    public void setDrawableTint(ColorStateList tint) {
        drawableTint = tint;
        setCompoundDrawableTintList(tint);
    }

    public void setDrawableColor(ColorStateList color) {
        setDrawableTint(color);
    }

    public void setTextGravity(int gravity) {
        setGravity(gravity);
    }

    /**
     * Puts the tint back on the drawables, which a theme change may have replaced.
     */
    @Override
    public void onThemeChanged() {
        if (drawableTint != null) {
            setCompoundDrawableTintList(drawableTint);
        }
    }
}
