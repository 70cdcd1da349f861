package unnamed;

/**
 * The connection categories of NetworkSnapshot.getCategory(): cellular by generation, the
 * unrestricted link (METERED in this code's naming, Wi-Fi) and Ethernet.
 */
public final class ResizeMode {
    public static final int UNKNOWN = 0;
    public static final int MOBILE_2G = 1;
    public static final int MOBILE_3G = 2;
    public static final int MOBILE_4G = 3;
    public static final int METERED = 4;
    public static final int ETHERNET = 5;

    private ResizeMode() {
    }
}
