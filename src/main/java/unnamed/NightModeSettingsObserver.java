/*
 * Forwards settings events for the key "night_mode" to the dialog so its switches are refreshed;
 * all other keys are ignored.
 */
package unnamed;

final class NightModeSettingsObserver {
    final NightModeDialog dialog;

    NightModeSettingsObserver(NightModeDialog dialog) {
        this.dialog = dialog;
    }

    @EventHandler
    public final void onSettingChanged(KeyValuePair3 keyValuePair) {
        if (keyValuePair.key.equals("night_mode")) {
            dialog.refreshSwitches();
        }
    }
}
