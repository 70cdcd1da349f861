package com.opera.android.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Settings row that opens a drop-down of choices: the caption, the current choice (status) and a
 * line describing it.
 */
public class SpinnerButton extends StatusButton {
    private CharSequence statusText;
    private CharSequence description;

    public SpinnerButton(Context context) {
        this(context, null);
    }

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setStatus(CharSequence status) {
        this.statusText = status;
        super.setStatus(TextUtils.isEmpty(this.description) ? status : TextUtils.concat(status == null ? "" : status, "\n", this.description));
    }

    public void setDescription(CharSequence description) {
        this.description = description;
        setStatus(this.statusText);
    }
}
