package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.UrlInputListener;

/**
 * The omnibar's text field: shows the current page's address and takes a typed address or search
 * words. Pressing Go (or Enter) hands the typed text to the listener.
 */
public class UrlField extends EditText implements TextView.OnEditorActionListener {

    private UrlInputListener listener;
    private String displayUrl = "";

    public UrlField(Context context) {
        this(context, null);
    }

    public UrlField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_GO);
        setSelectAllOnFocus(true);
        setOnEditorActionListener(this);
    }

    public void setListener(UrlInputListener listener) {
        this.listener = listener;
    }

    /** Shows the page's address unless the user is typing in the field. */
    public void setDisplayUrl(String url) {
        this.displayUrl = url != null ? url : "";
        if (!isFocused()) {
            setText(this.displayUrl);
        }
    }

    public String getDisplayUrl() {
        return this.displayUrl;
    }

    /** Drops what was typed and shows the page's address again. */
    public void reset() {
        setText(this.displayUrl);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_GO && !enter) {
            return false;
        }
        String text = getText().toString().trim();
        if (text.length() > 0 && this.listener != null) {
            clearFocus();
            this.listener.onUrlEntered(text);
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            setText(this.displayUrl);
        }
    }
}
