package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose top and bottom edges fade out when more rows lie beyond them.
 */
public class FadingListView extends ListView {

    public FadingListView(Context context) {
        this(context, null);
    }

    public FadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    public FadingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
    }
}
