/*
 * Forwards a tap anywhere on a reason row to that row's checkbox, so it toggles the same way as a
 * direct tap.
 */
package unnamed;

import android.view.View;

final class FormRowClickListener implements View.OnClickListener {

    final FormFragment owner;

    FormRowClickListener(FormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        v.findViewById(R.id.feedback_checker).performClick();
    }

}
