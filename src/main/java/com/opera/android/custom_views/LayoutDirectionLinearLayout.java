package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose start side can be pushed in (a tree row's indentation, room for a
 * toolbar's button); start is the right side in right-to-left layouts.
 */
public class LayoutDirectionLinearLayout extends LinearLayout {
    public LayoutDirectionLinearLayout(Context context) {
        super(context);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Keeps px free at the start, e.g. for the toolbar's back button. */
    public void setInset(int px) {
        setPaddingRelative(px, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /** Indents the row's content by px from the start, by its depth in a tree. */
    public void setIndentation(int px) {
        setPaddingRelative(px, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }
}
