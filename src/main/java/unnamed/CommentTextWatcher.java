/*
 * Watches the comment editor's text field. Focus changes are passed to the layout's focus state,
 * and attaching clears focus. Every edit turns the submit button on or off. The keyboard, detach,
 * clear and before/on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.custom_views.ObservableEditText;

public final class CommentTextWatcher implements TextWatcher, EditTextListener {
    final EditCommentLayout layout;

    private CommentTextWatcher(EditCommentLayout editCommentLayout) {
        this.layout = editCommentLayout;
    }

    public CommentTextWatcher(EditCommentLayout editCommentLayout, byte b) {
        this(editCommentLayout);
    }

    @Override
    public final void onKeyboardShown() {
    }

    @Override
    public final void onKeyboardHidden() {
    }

    @Override
    public final void onAttached(ObservableEditText observableEditText) {
        // Clears focus as soon as the field attaches, so the editor does not start out focused.
        this.layout.editText.clearFocus();
    }

    @Override
    public final void onDetached(ObservableEditText observableEditText) {
    }

    @Override
    public final void onFocusChanged(ObservableEditText observableEditText, boolean z) {
        // The layout's static helper receives the new focus flag unchanged.
        EditCommentLayout.setFocusState(this.layout, z);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Submit is enabled only when the trimmed text is not empty. For example, "   " trims to
        // "" and disables it, while " hi " enables it.
        EditCommentLayout.getSubmitButton(this.layout).setEnabled(!editable.toString().trim().isEmpty());
    }

    @Override
    public final void onTextCleared() {
    }
}
