/*
 * Copies a switch's new checked state to the league bound in the holder at that moment, through
 * setEnabled.
 */
package unnamed;

import android.widget.CompoundButton;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ToggleViewHolder owner;

    ToggleCheckListener(ToggleViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        owner.item.setEnabled(isChecked);
    }
}
