/*
 * Handles focus, editor and text events for the form's free-text fields. When a field gains focus
 * it posts a scroll that brings the field into view. When a field loses focus it hides the
 * keyboard, and the editor's done action clears focus. Text edits that can flip a field between
 * empty and non-empty rescan all rows and set the submit button's enabled state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.ObservableEditText;

final class FormTextWatcher implements TextWatcher, TextEditListener {

    final FormFragment owner;

    private FormTextWatcher(FormFragment owner) {
        this.owner = owner;
    }

    FormTextWatcher(FormFragment owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onKeyboardShown() {

    }

    @Override
    public final void onKeyboardHidden() {

    }

    @Override
    public final void onEditorDone(ObservableEditText editText) {
        // Clearing focus ends editing when the keyboard's done action fires.
        editText.clearFocus();
    }

    @Override
    public final void onEditStarted() {

    }

    @Override
    public final void onEditFinished(ObservableEditText editText) {

    }

    @Override
    public final void onFocusChanged(ObservableEditText editText, boolean focused) {
        if (focused) {
            // Posted rather than run at once, so the scroll happens on a later pass of the view's
            // message queue.
            editText.post(new ScrollToFieldRunnable(this, editText));
        } else {
            // The view cast assumes the edit text is an Android View.
            Views.hideKeyboard((View) editText);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only re-check when the text switches between empty and non-empty
        if (before == 0 || count == 0) {
            boolean hasInput = false;
            int maxCount = owner.container.getChildCount();

            for (int i = 0; i < maxCount; i++) {
                View child = owner.container.getChildAt(i);
                View childCheck = child.findViewById(R.id.feedback_checker);

                if (childCheck != null) {
                    if (((CheckBox) childCheck).isChecked()) {
                        hasInput = true;
                        break;
                    }
                } else if (child instanceof EditText) {
                    String extra = ((EditText) child).getText().toString();

                    if (!TextUtils.isEmpty(extra)) {
                        hasInput = true;
                        break;
                    }
                }
            }

            // Enabled when any box is checked or any text field is non-empty.
            owner.submitButton.setEnabled(hasInput);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
