package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a button's content. While loading, the content is hidden, a spinner turns in its place
 * and clicks are ignored.
 */
public class SpinnerContainer extends FrameLayout {
    private ProgressBar spinner;
    private boolean loading;

    public SpinnerContainer(Context context) {
        super(context);
    }

    public SpinnerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (this.spinner == null) {
            this.spinner = new ProgressBar(getContext());
            this.spinner.setIndeterminate(true);
            addView(this.spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown = child == this.spinner ? loading : !loading;
            child.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
        setClickable(!loading);
    }

    public void setSpinning(boolean spinning) {
        setLoading(spinning);
    }

    @Override
    public boolean performClick() {
        return !this.loading && super.performClick();
    }
}
