package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Tab;

/**
 * The tablet layout's tab strip above the page: one title per tab that has shown one.
 * BrowserActivity holds it (null in the phone layout); ready is set once the session has resumed.
 */
public class TabBar extends LinearLayout {
    public boolean ready;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tab's current title on its entry, adding the entry the first time. */
    public static void updateTitle(TabBar bar, Tab tab) {
        TextView title = (TextView) bar.findViewWithTag(tab);
        if (title == null) {
            title = new TextView(bar.getContext());
            title.setTag(tab);
            title.setSingleLine(true);
            bar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        title.setText(tab.getTitle());
    }

    /**
     * Redraws every entry's title from its tab and marks the entry at selectedIndex as the
     * selected one (TabBarDelayedUpdater runs it 50 ms after the last request).
     */
    public static void refreshTabs(TabBar bar, int selectedIndex) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View entry = bar.getChildAt(i);
            if (entry instanceof TextView && entry.getTag() instanceof Tab) {
                ((TextView) entry).setText(((Tab) entry.getTag()).getTitle());
            }
            entry.setSelected(i == selectedIndex);
        }
    }
}
