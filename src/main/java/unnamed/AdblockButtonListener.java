/*
 * Event-bus subscriber that refreshes an AdblockButton's state after a settings reset, and after a
 * change to the ad-blocking or compression key unless the button reports it is already updating.
 */
package unnamed;

import com.opera.android.settings.AdblockButton;

public final class AdblockButtonListener {

    final AdblockButton button;
    private AdblockButtonListener(AdblockButton button) {
        this.button = button;
    }

    public AdblockButtonListener(AdblockButton button, byte unused) {
        this(button);
    }

    @Subscribe
    public final void onPreferencesReset(SettingsResetEvent event) {
        AdblockButton.updateState(button);
    }

    @Subscribe
    public final void onSettingChanged(SettingChangedEvent event) {
        if (!AdblockButton.isUpdating(button)) {
            switch (event.key) {
                case "obml_ad_blocking":
                case "compression_enabled":
                    AdblockButton.updateState(button);
                    break;
            }
        }
    }
}
