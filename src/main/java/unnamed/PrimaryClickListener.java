package unnamed;

import android.view.View;

/**
 * Forwards a click to the owner's onPrimaryAction.
 */
final class PrimaryClickListener implements View.OnClickListener {

    final ActionViewHolder2 owner;

    PrimaryClickListener(ActionViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onPrimaryAction();
    }
}
