package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import unnamed.TextEditListener;

/**
 * An ObservableEditText that reports to its own TextEditListener: focus, the soft keyboard shown
 * (on focus) or closed with back, editing started and finished (focus gained and lost), and the
 * keyboard's done action.
 */
public class StylingEditText extends ObservableEditText {
    public TextEditListener listener;

    public StylingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            listener.onFocusChanged(this, focused);
            if (focused) {
                listener.onKeyboardShown();
                listener.onEditStarted();
            } else {
                listener.onEditFinished(this);
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE && listener != null) {
            listener.onEditorDone(this);
        }
        super.onEditorAction(actionCode);
    }
}
