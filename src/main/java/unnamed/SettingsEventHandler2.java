package unnamed;

/**
 * Rebinds the privacy fragment's buttons, but only for keys in reloadKeys.
 */
final class SettingsEventHandler2  {

    final PrivacySettingsFragment owner;
    private SettingsEventHandler2(PrivacySettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    /**
     * The byte parameter only tells this constructor apart from the private one.
     */
    SettingsEventHandler2(PrivacySettingsFragment settingsFragment, byte unused) {
        this(settingsFragment);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent settingChangedEvent) {
        if (PrivacySettingsFragment.reloadKeys.contains(settingChangedEvent.key)) {
            owner.bindButtons();
        }
    }
}
