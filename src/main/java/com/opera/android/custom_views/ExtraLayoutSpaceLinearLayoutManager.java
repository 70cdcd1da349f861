package com.opera.android.custom_views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays out extraLayoutSpace pixels beyond the visible area, so items next to the screen (the
 * peeking card of a horizontal section) are ready before they scroll in.
 */
public class ExtraLayoutSpaceLinearLayoutManager extends LinearLayoutManager {
    private final int extraLayoutSpace;

    public ExtraLayoutSpaceLinearLayoutManager(Context context, int orientation, int extraLayoutSpace) {
        super(context, orientation, false);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace;
    }
}
