package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Card holding an ad. A click runs extraClickListener (unless extraClickEnabled was cleared),
 * then clickListener, then the view's own listener.
 */
public class ExtraClickCardView extends CardView {
    public View.OnClickListener extraClickListener;
    public boolean extraClickEnabled = true;

    /** The card's own click action, run after extraClickListener. */
    public View.OnClickListener clickListener;

    public ExtraClickCardView(Context context) {
        super(context);
        // Clicks reach performClick, and so clickListener, without a listener of its own.
        setClickable(true);
    }

    public ExtraClickCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public ExtraClickCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (extraClickEnabled && extraClickListener != null) {
            extraClickListener.onClick(this);
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
