/*
 * Forwards a tertiary button click to the owning holder's onTertiaryAction; the clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

final class TertiaryClickListener implements View.OnClickListener {

    final ActionCardHolder owner;

    TertiaryClickListener(ActionCardHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onTertiaryAction();
    }
}
