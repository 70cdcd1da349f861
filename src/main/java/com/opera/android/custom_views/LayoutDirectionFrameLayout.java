package com.opera.android.custom_views;

import android.content.Context;
import android.text.BidiFormatter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are placed by start and end, so that it mirrors in right-to-left
 * layout directions; the platform layout does that itself. The direction can follow a text, such
 * as the query that the suggestions are for.
 */
public class LayoutDirectionFrameLayout extends FrameLayout {
    public LayoutDirectionFrameLayout(Context context) {
        super(context);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Right-to-left when the text's first strong character is, else the locale's direction. */
    public void setDirectionFrom(String text) {
        setLayoutDirection(text == null || text.isEmpty() ? LAYOUT_DIRECTION_LOCALE
                : BidiFormatter.getInstance().isRtl(text) ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
