package unnamed;

/**
 * How a push notification is laid out, for its stats events (PushNotification2.getPriority):
 * the default layout, an article (MODE_A hidden refresh, MODE_B with refresh) or a big picture
 * (MODE_E); DEFAULT_SIZE is the size a RangeSpec gets when none is given.
 */
public final class DefaultMode2 {
    public static final int DEFAULT = 0;
    public static final int MODE_A = 1;
    public static final int MODE_B = 2;
    public static final int MODE_E = 5;
    public static final int DEFAULT_SIZE = 0;

    private DefaultMode2() {
    }
}
