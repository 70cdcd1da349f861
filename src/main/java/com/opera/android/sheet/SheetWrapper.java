package com.opera.android.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.android.Dimmer;

import unnamed.R;

/**
 * Root of a bottom sheet fragment (layout sheet_wrapper): the dimmer over the page and, below it
 * in the layout, the stub the sheet's own layout replaces.
 */
public class SheetWrapper extends FrameLayout {
    public Dimmer dimmer;

    public SheetWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dimmer = (Dimmer) findViewById(R.bool.sheet_wrapper_dimmer);
    }
}
