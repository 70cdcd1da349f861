package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import unnamed.TextEditListener;

/**
 * An ObservableEditText that also tells a TextEditListener when editing starts and finishes (focus
 * gained and lost) and when the keyboard's done action is pressed.
 */
public class StylingEditText extends ObservableEditText {

    public StylingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener instanceof TextEditListener) {
            if (focused) {
                ((TextEditListener) listener).onEditStarted();
            } else {
                ((TextEditListener) listener).onEditFinished(this);
            }
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE && listener instanceof TextEditListener) {
            ((TextEditListener) listener).onEditorDone(this);
        }
        super.onEditorAction(actionCode);
    }
}
