/*
 * Forwards a secondary button click to the owning holder's onSecondaryAction; the clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {

    final ActionCardHolder owner;

    SecondaryClickListener(ActionCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onSecondaryAction();
    }
}
