package unnamed;

/**
 * The layout the app uses. The "app_layout" setting stores the constant minus one, and -1 for the
 * layout that follows the screen.
 */
public final class DeviceType {
    public static final int PHONE = 1;
    public static final int TABLET = 2;

    private DeviceType() {
    }
}
