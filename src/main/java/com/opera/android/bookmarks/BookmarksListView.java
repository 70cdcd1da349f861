package com.opera.android.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The bookmark list; each row view holds its row item as its tag.
 */
public class BookmarksListView extends ListView {
    public BookmarksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row view on screen that shows item, or null. */
    public final FrameLayout findItemView(Object item) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child != null && item.equals(child.getTag())) {
                return (FrameLayout) child;
            }
        }
        return null;
    }
}
