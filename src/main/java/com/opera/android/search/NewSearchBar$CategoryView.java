package com.opera.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One category tab of the search bar, holding the key of its engine group.
 */
public class NewSearchBar$CategoryView extends TextView {
    public String key;

    public NewSearchBar$CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
