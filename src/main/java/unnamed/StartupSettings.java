package unnamed;

/**
 * The startup restore settings.
 */
public final class StartupSettings {
    private StartupSettings() {
    }

    public static boolean shouldRestore(RestoreItem item) {
        return AppSettingsHolder.getSettingsManager().getBoolean(item.settingKey);
    }
}
