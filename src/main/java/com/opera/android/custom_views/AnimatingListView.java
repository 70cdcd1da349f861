package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list whose rows are all of one expected height and whose removed row fades out before the
 * list drops it. The adapter marks each row with its position (setItemPosition) and resets rows it
 * reuses (resetItemView).
 */
public class AnimatingListView extends ListView {
    private int expectedItemHeight;

    public AnimatingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpectedItemHeight(int height) {
        expectedItemHeight = height;
    }

    public void setItemPosition(View row, int position) {
        row.setTag(position);
    }

    /** Undoes a removal's fade on a reused row and gives it the expected height. */
    public void resetItemView(View row) {
        row.animate().cancel();
        row.setAlpha(1f);
        row.setMinimumHeight(expectedItemHeight);
    }

    /**
     * The row of position, already gone from the adapter's data, fades out; then the list shows
     * the data as it is now.
     */
    public void animateRemoval(int position) {
        final BaseAdapter adapter = (BaseAdapter) getAdapter();
        View row = findViewWithTag(position);
        if (row == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        row.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
