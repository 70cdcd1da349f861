package unnamed;

import android.view.View;

/**
 * Forwards a click to the owner's onTertiaryAction.
 */
final class TertiaryClickListener implements View.OnClickListener {

    final ActionViewHolder2 owner;

    TertiaryClickListener(ActionViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onTertiaryAction();
    }
}
