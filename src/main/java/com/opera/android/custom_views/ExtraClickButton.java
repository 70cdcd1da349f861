package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Call-to-action button of an ad. A click runs the view's own listener (an ad SDK's) and also extraClickListener, unless
 * extraClickEnabled was cleared.
 */
public class ExtraClickButton extends StylingButton {
    public View.OnClickListener extraClickListener;
    public boolean extraClickEnabled = true;

    public ExtraClickButton(Context context) {
        super(context);
    }

    public ExtraClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickButton(Context context, AttributeSet attrs, int defStyle) {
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
