package com.opera.android.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.StateConstants;

/**
 * Settings row showing a caption with the current status under it. A click opens the choice list
 * for the setting named by the view's tag: dialogStyle TWO asks for the icon list.
 */
public class StatusButton extends TextView {
    public int dialogStyle = StateConstants.ONE;
    private CharSequence caption;
    private CharSequence status;

    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        caption = getText();
    }

    public String getTitle() {
        return caption == null ? "" : caption.toString();
    }

    public void setCaption(int resId) {
        caption = getContext().getText(resId);
        setText(TextUtils.isEmpty(status) ? caption : TextUtils.concat(caption, "\n", status));
    }

    public void setStatus(CharSequence status) {
        this.status = status;
        setText(TextUtils.isEmpty(status) ? caption : TextUtils.concat(caption, "\n", status));
    }
}
