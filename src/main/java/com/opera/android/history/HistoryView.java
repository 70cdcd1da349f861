/*
 * Hosts the history list and keeps the expanded groups across state saves. The saved state is a
 * Bundle holding the superclass state under instance_state and the expanded group numbers under
 * adapter_state. Restoring reverses this and refreshes the adapter.
 */
package com.opera.android.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.HistoryAdapter;

/**
 * View that contains HistoryAdapterView.
 */

public class HistoryView extends FrameLayout {
    public HistoryAdapterView adapterView;
    /**
     * Must be assigned before state is saved or restored, since both methods read it directly.
     */
    public HistoryAdapter adapter;

    public HistoryView(Context context) {
        super(context);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adapterView = (HistoryAdapterView) findViewById(2131886647);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable saved = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", saved);
        Bundle adapterState = new Bundle();
        adapterState.putIntegerArrayList("expanded_groups", new ArrayList<>(adapter.expandedGroups));
        bundle.putParcelable("adapter_state", adapterState);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Parcelable saved = state;
        // A state that is not a Bundle goes to the superclass unchanged and the adapter is left
        // alone.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable adapterState = bundle.getParcelable("adapter_state");
            // If the adapter bundle is absent the current expanded groups stay, but the adapter is
            // still updated.
            if (adapterState instanceof Bundle) {
                adapter.expandedGroups.clear();
                adapter.expandedGroups.addAll(((Bundle) adapterState).getIntegerArrayList("expanded_groups"));
            }
            adapter.update(true);
            saved = bundle.getParcelable("instance_state");
        }

        super.onRestoreInstanceState(saved);
    }
}
