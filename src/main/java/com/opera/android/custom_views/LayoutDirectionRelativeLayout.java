package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are placed by start and end (alignStart, alignParentEnd...), so
 * that it mirrors in right-to-left layout directions; the platform layout does that itself.
 */
public class LayoutDirectionRelativeLayout extends RelativeLayout {
    public LayoutDirectionRelativeLayout(Context context) {
        super(context);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
