package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.RadioButtonListener;

/**
 * A radio button of a settings choice list that tells its listener each time its checked state
 * changes.
 */
public class RadioButton extends android.widget.RadioButton {
    public RadioButtonListener listener;

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this);
        }
    }
}
