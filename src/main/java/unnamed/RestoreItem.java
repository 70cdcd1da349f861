package unnamed;

/**
 * What is restored on startup; each has its own on/off setting.
 */
public enum RestoreItem {
    TABS("restore_tabs");

    public final String settingKey;

    RestoreItem(String settingKey) {
        this.settingKey = settingKey;
    }
}
