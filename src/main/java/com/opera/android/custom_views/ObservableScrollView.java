package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Panel;

/**
 * A ScrollView that tells its listeners of each scroll.
 */
public class ObservableScrollView extends ScrollView {
    private final List<Panel> listeners = new ArrayList<>();

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addListener(Panel listener) {
        listeners.add(listener);
    }

    public final void removeListener(Panel listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (Panel listener : new ArrayList<>(listeners)) listener.onScrollChanged(l, t, oldl, oldt);
    }
}
