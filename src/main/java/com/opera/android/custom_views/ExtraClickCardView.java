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
    }

    public ExtraClickCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
