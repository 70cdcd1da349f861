package unnamed;

/**
 * How a push notification is laid out, for its stats events (PushNotificationBase.getPriority):
 * the default layout, an article (MODE_A hidden refresh, MODE_B with refresh), a digest as a text
 * list or with pictures, or a big picture (MODE_E); DEFAULT_SIZE is the size a RangeSpec gets when none is given.
 */
public final class PushLayoutMode {
    public static final int DEFAULT = 0;
    public static final int MODE_A = 1;
    public static final int MODE_B = 2;
    public static final int NEWS_TEXT_LIST = 3;
    public static final int NEWS_RICH_MEDIA = 4;
    public static final int MODE_E = 5;
    public static final int DEFAULT_SIZE = 0;

    private PushLayoutMode() {
    }
}
