/*
 * Recomputes whether the feedback form's submit button is enabled each time a reason checkbox
 * changes. It scans every row rather than only the changed box, so one unchecked box cannot
 * disable the button while another row has input.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.opera.android.custom_views.CheckBox;

public final class FormCheckListener implements CheckListener {

    final FormFragment owner;

    public FormCheckListener(FormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CheckBox checkBox) {
        // Enable submit when any reason is checked or any text field is filled
        boolean hasInput = false;
        int maxCount = owner.container.getChildCount();

        for (int i = 0; i < maxCount; i++) {
            View child = owner.container.getChildAt(i);
            // Rows holding a feedback_checker are reason rows; rows without one that are EditText
            // views are free-text fields.
            View childCheck = child.findViewById(R.id.feedback_checker);

            if (childCheck != null) {
                if (((CheckBox) childCheck).isChecked()) {
                    hasInput = true;
                    // The first row with input settles the answer, so the scan stops there.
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

        // For example, with no box checked and every text field empty, hasInput stays false and
        // the button is disabled.
        owner.submitButton.setEnabled(hasInput);
    }

}
