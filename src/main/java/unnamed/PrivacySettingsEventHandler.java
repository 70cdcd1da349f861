/*
 * Event-bus subscriber that asks its PrivacySettingsFragment to rebind its buttons when a key in
 * the fragment's reloadKeys set changes; the byte argument is ignored.
 */
package unnamed;

final class PrivacySettingsEventHandler  {

    final PrivacySettingsFragment owner;
    private PrivacySettingsEventHandler(PrivacySettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    PrivacySettingsEventHandler(PrivacySettingsFragment settingsFragment, byte unused) {
        this(settingsFragment);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent settingChangedEvent) {
        if (PrivacySettingsFragment.reloadKeys.contains(settingChangedEvent.key)) {
            owner.bindButtons();
        }
    }
}
