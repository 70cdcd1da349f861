package unnamed;

/** The values of the "app_layout" setting (SettingsManager.getLayoutSetting), in the order the settings list offers them. */
final class LayoutSetting {
    /** Follow the screen. */
    static final int FIRST = -1;
    static final int SECOND = DeviceType.PHONE - 1;
    static final int THIRD = DeviceType.TABLET - 1;

    private LayoutSetting() {
    }
}
