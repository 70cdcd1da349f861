/*
 * Shows reader loading progress: a title, a status line, a percentage label and a progress bar
 * inside a RelativeLayout container, all inflated in the constructor. The bar is reset when the
 * view is created. Widths of the text views, the container and the bar are chosen by orientation
 * from dimension resources. They are set first in the constructor and again on each configuration
 * change that switches orientation.
 */
package com.opera.android.hub.internal.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;

import java.text.NumberFormat;
import unnamed.R;

public class ProgressView extends FrameLayout {

    private TextView percentView;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView statusView;
    /**
     * Layout params of progressContainer, not of a single text view; read again from the views on
     * every orientation switch.
     */
    private RelativeLayout.LayoutParams textLayoutParams;
    private RelativeLayout.LayoutParams progressLayoutParams;
    private RelativeLayout progressContainer;
    private NumberFormat percentFormat;

    /**
     * Starting undefined makes the constructor's first call apply widths.
     */
    private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        removeAllViews();

        inflate(getContext(), 2130968750, this);

        percentView = (TextView) findViewById(2131886682);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        titleView = (TextView) findViewById(2131886679);
        statusView = (TextView) findViewById(2131886680);
        progressContainer = (RelativeLayout) findViewById(2131886681);

        progressBar.reset();

        percentFormat = NumberFormat.getPercentInstance();

        updateLayoutForOrientation();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (lastOrientation == orientation) return;

        lastOrientation = orientation;
        progressLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        textLayoutParams = (RelativeLayout.LayoutParams) progressContainer.getLayoutParams();
        // Portrait takes separate title and status widths, with one shared width for the container
        // and bar; any other orientation uses one width for all four.
        if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setWidth((int) getResources().getDimension(2131558654));
            statusView.setWidth((int) getResources().getDimension(2131558652));
            textLayoutParams.width = (int) getResources().getDimension(2131558655);
            progressLayoutParams.width = (int) getResources().getDimension(2131558655);

        } else {
            int width = (int) getResources().getDimension(2131558653);
            titleView.setWidth(width);
            statusView.setWidth(width);
            textLayoutParams.width = width;
            progressLayoutParams.width = width;
        }
        // The params objects are edited in place, so setting them back is what makes the container
        // and bar request a new layout.
        progressContainer.setLayoutParams(textLayoutParams);
        progressBar.setLayoutParams(progressLayoutParams);
    }
}
