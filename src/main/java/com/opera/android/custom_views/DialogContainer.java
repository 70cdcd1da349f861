package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import unnamed.BackPressListener;

/**
 * Root view of a panel shown as a dialog. A back key press goes to backPressListener first; the
 * key is consumed when the listener handles it.
 */
public class DialogContainer extends FrameLayout {

    public BackPressListener backPressListener;

    public DialogContainer(Context context) {
        super(context);
    }

    public DialogContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && this.backPressListener != null && this.backPressListener.onBackPressed()) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
