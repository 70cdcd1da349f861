package unnamed;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * Owns the controller config loader, the FBP config cache and the listeners told of config
 * changes. preferences() returns the shared config store and, once per process, copies old values
 * from the ADS store for installs whose first app version is below 33. The controller reports
 * changes to a ConfigManagerListener, which notifies these listeners and prunes the FBP cache.
 */
public final class ConfigManager {


    public final ControllerConfigLoader controller;
    public String currentPid;
    public final FbpConfigCache fbpConfigs = new FbpConfigCache((byte) 0);
    final ListenerList<ConfigListener> listeners = new ListenerList<>();
    /**
     * Static, so the migration check runs at most once per process.
     */
    static boolean migrated;


    static final PrefsKey configType = PrefsKey.ADS_CONFIG_MANAGER;

    static SharedPreferences preferences() {
        if (!migrated) {
            migrated = true;
            final String appVersion = AppSettingsHolder.getSettingsManager().getString("settings_first_app_version");
            if (IoUtils.parseVersion(appVersion) < 33) {
                SharedPreferences prefs = AppServices.getSharedPreferences(configType);
                // The marker is written before the copy, so the copy is attempted only once across
                // launches.
                if (!prefs.contains("ad_configs_migrated")) {
                    prefs.edit().putBoolean("ad_configs_migrated", true).apply();
                    SharedPreferences oldPreferences = AppServices.getSharedPreferences(PrefsKey.ADS);
                    // The three data keys are copied with the PrefSpec.of defaults, and the two
                    // timestamp keys through LongPrefCopier.
                    IoUtils.copyPreferences(oldPreferences, prefs, Arrays.asList(
                            PrefSpec.of(new String[]{"controller_config_data", "fbp_config_pid", "fbp_config_data"}),
                            new PrefSpec(new String[]{"controller_config_timestamp", "fbp_config_timestamp"}, new LongPrefCopier())));
                }
            }
        }
        return AppServices.getSharedPreferences(configType);
    }

    ConfigManager() {
        this.controller = new ControllerConfigLoader(new ConfigManagerListener(this));
    }

    public final boolean isAdsEnabled() {
        // getConfig may start a background refresh as a side effect.
        final ToggleConfig adPackage = this.controller.getConfig().adPackage;
        // A missing adPackage counts as ads disabled.
        return adPackage != null && adPackage.enabled;
    }

    public final void addListener(ConfigListener config) {
        listeners.add(config);
    }

    public final void removeListener(ConfigListener config) {
        listeners.remove(config);
    }
}
