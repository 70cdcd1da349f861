/*
 * Forwards a switch click to the fragment's onToggled, passing the checked state read at the
 * moment of the click.
 */
package unnamed;

import com.opera.android.settings.SwitchButton;

final class SwitchToggleListener implements SwitchListener {
    final SwitchSettingsFragment fragment;

    SwitchToggleListener(SwitchSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwitchClick(SwitchButton button) {
        this.fragment.onToggled(button.isChecked());
    }
}
