package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll row (the search bar's category tabs) that shows faded edges where more
 * content lies beyond the visible part.
 */
public class IndicatingHorizontalScrollView extends HorizontalScrollView {

    public IndicatingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalFadingEdgeEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }
}
