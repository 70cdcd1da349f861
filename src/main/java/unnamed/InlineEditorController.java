/*
 * Drives the inline text editor shown over a page: an edit is in progress while page is set, and
 * finishEditing sends the result to that page, ends the session and hides the field after a short
 * delay. Focus loss, detaching and IME actions end editing through finishEditing.
 */
package unnamed;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableEditText;

public final class InlineEditorController implements TextView.OnEditorActionListener, EditTextListener {
    final ObservableEditText editText;
    PageController page;
    boolean commitOnEnter;
    String query;
    ViewGroup.MarginLayoutParams layoutParams;
    final InlineEditorCallback listener;
    /**
     * Runs 50 ms after an edit ends: reports whether the editor still has focus, then hides the
     * field and the keyboard.
     */
    final Runnable hideTask = new Runnable() {
        @Override
        public final void run() {
            listener.onFocusChanged(editText.hasFocus());
            editText.setVisibility(View.GONE);
            Views.hideKeyboard(editText);
        }
    };

    public InlineEditorController(ObservableEditText editText, InlineEditorCallback listener) {
        this.editText = editText;
        this.listener = listener;
        this.editText.listener = this;
        this.editText.setOnEditorActionListener(this);
    }

    public final void finishEditing(int result) {
        // The tag holds the text to restore on REVERT and marks an open session; clearing it below
        // makes later calls no-ops, so focus loss followed by detach sends the result only once.
        // While the tag is set, page must be non-null.
        if (editText.getTag() != null) {
            // Submits only when commitOnEnter is set and the result is SUBMIT; KEEP passes the
            // current text without submitting.
            page.setTextInput(
                    query,
                    result == EditResult.REVERT ? (String) editText.getTag() : editText.getText().toString(),
                    commitOnEnter && result == EditResult.SUBMIT);
            editText.setTag(null);
            editText.postDelayed(hideTask, 50);
            page = null;
        }
    }

    public final boolean isEditing() {
        return page != null;
    }

    @Override
    public final void onTextCleared() {
    }

    @Override
    public final void onFocusChanged(ObservableEditText text, boolean hasFocus) {
        if (!hasFocus) {
            finishEditing(EditResult.KEEP);
        }
    }

    @Override
    public final void onAttached(ObservableEditText text) {
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
    }

    @Override
    public final void onDetached(ObservableEditText text) {
        finishEditing(EditResult.KEEP);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean accepted;
        // Go, search, send and done submit; next keeps the text without submitting. Each handled
        // case returns true so the IME action is consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                finishEditing(EditResult.SUBMIT);
                accepted = true;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                finishEditing(EditResult.KEEP);
                accepted = true;
                break;
            default:
                // An enter key on a single-line field submits the text.
                if ((v.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0 && IoUtils.isEnterKey(event)) {
                    finishEditing(EditResult.SUBMIT);
                    accepted = true;
                } else {
                    accepted = false;
                }
                break;
        }

        return accepted;
    }
}
