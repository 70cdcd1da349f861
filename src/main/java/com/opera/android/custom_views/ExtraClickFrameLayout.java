package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose click also runs extraClickListener (a setting row's toggle, an ad's rating), unless
 * extraClickEnabled was cleared.
 */
public class ExtraClickFrameLayout extends FrameLayout {
    public View.OnClickListener extraClickListener;
    public boolean extraClickEnabled = true;

    public ExtraClickFrameLayout(Context context) {
        super(context);
    }

    public ExtraClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickFrameLayout(Context context, AttributeSet attrs, int defStyle) {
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
