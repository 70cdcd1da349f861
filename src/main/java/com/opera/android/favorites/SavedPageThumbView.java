package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.R;
import unnamed.SavedPage;

/** The picture of a saved pages row: the saved page's thumbnail, none without a page. */
public class SavedPageThumbView extends ImageView {
    public SavedPageThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(SavedPage page) {
        if (page == null) {
            setImageDrawable(null);
        } else {
            setImageResource(R.drawable.favorite_default_thumbnail);
        }
    }
}
