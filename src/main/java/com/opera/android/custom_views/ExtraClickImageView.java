package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Icon or image of an ad. A click runs the view's own listener (an ad SDK's) and also extraClickListener, unless
 * extraClickEnabled was cleared.
 */
public class ExtraClickImageView extends AsyncImageView {
    public View.OnClickListener extraClickListener;
    public boolean extraClickEnabled = true;

    /** The ad whose icon or image this view shows. */
    public Object ad;

    public void bindAd(Object ad) {
        this.ad = ad;
    }

    public ExtraClickImageView(Context context) {
        super(context);
    }

    public ExtraClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickImageView(Context context, AttributeSet attrs, int defStyle) {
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
