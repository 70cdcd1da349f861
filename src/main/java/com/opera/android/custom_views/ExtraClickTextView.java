package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text of an ad's asset. A click runs the view's own listener (an ad SDK's) and also extraClickListener, unless
 * extraClickEnabled was cleared.
 */
public class ExtraClickTextView extends StylingTextView {
    public View.OnClickListener extraClickListener;
    public boolean extraClickEnabled = true;

    public ExtraClickTextView(Context context) {
        super(context);
    }

    public ExtraClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        if (extraClickEnabled && extraClickListener != null) {
            extraClickListener.onClick(this);
        }
        return super.performClick();
    }
}
