package com.opera.android.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Switch;

import unnamed.SwitchListener;

/**
 * Settings row with a caption, an optional status line under it, and a switch. The listener hears
 * of each toggle made by the user, not of setChecked.
 */
public class SwitchButton extends Switch {
    public SwitchListener listener;
    private CharSequence caption;
    private CharSequence status;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        caption = getText();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onSwitchClick(this);
        }
        return handled;
    }

    /** The caption: the row's title. */
    public void setTitle(int resId) {
        caption = getContext().getText(resId);
        setStatus(status);
    }

    /** The line under the caption. */
    public void setSubtitle(int resId) {
        setStatus(getContext().getText(resId));
    }

    public void setSwitchState(boolean checked) {
        setChecked(checked);
    }

    public void setStatus(CharSequence status) {
        this.status = status;
        setText(TextUtils.isEmpty(status) ? caption : TextUtils.concat(caption, "\n", status));
    }
}
