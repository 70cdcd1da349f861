/*
 * Shows a failure message with a retry button and a second button. The constructor inflates the
 * layout and fills the title and retry text from resources. A tap on the primary button calls
 * listener.onAction. The layout follows orientation: in portrait the content sits at the bottom
 * with the hint visible, otherwise it is centered with the hint hidden, and this is reapplied on
 * configuration changes.
 */
package com.opera.android.hub.internal.common_views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NoOpClickListener;
import unnamed.ActionListener;

public class FailureView extends FrameLayout {
    /**
     * Must be set before the retry button can be tapped; the click handler calls it without a null
     * check.
     */
    public ActionListener listener;

    private final LinearLayout contentLayout;
    private final TextView titleView;
    private final TextView primaryButton;
    private final TextView secondaryButton;
    private final View hintView;

    /**
     * Starts undefined so the constructor's first orientation check applies a layout.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public FailureView(Context context) {
        this(context, null);
    }

    public FailureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FailureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), 2130968747, this);

        contentLayout = (LinearLayout) findViewById(2131886662);
        titleView = (TextView) findViewById(2131886568);
        primaryButton = (TextView) findViewById(2131886663);
        secondaryButton = (TextView) findViewById(2131886664);
        hintView = findViewById(2131886665);

        // Both click handlers receive this view.
        // The retry runs the view's listener (the tree's RetryClickListener is the video page's).
        primaryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction();
            }
        });
        secondaryButton.setOnClickListener(new NoOpClickListener(this));

        titleView.setText(getResources().getString(2131363197));
        primaryButton.setText(getResources().getString(2131363198));

        updateLayoutForOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // onConfigurationChanged fires for any configuration change, so this check limits the
        // relayout to real orientation switches.
        if (lastOrientation == orientation) return;

        lastOrientation = orientation;
        if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
            contentLayout.setGravity(Gravity.BOTTOM);
            hintView.setVisibility(VISIBLE);
        } else {
            contentLayout.setGravity(Gravity.CENTER);
            hintView.setVisibility(GONE);
        }
    }
}
