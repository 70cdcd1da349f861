/*
 * Forwards a primary button click to the owning holder's onPrimaryAction; the clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {

    final ActionCardHolder owner;

    PrimaryClickListener(ActionCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onPrimaryAction();
    }
}
