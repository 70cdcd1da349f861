/*
 * Notification kinds with fixed int codes. NotificationFile writes the code before each
 * notification's data and maps it back with fromValue to pick the constructor.
 */
package unnamed;

public enum NotificationType2 {
    DEFAULT(0),
    NEWS_ARTICLE(1),
    NEWS_BIG_PIC(2),
    NEWS_RICH_MEDIA(3),
    NEWS_TEXT_LIST(4),
    NEWS_BAR(5);
    public final int value;

    private NotificationType2(int value) {
        this.value = value;
    }

    public static NotificationType2 fromValue(int biType) {
        NotificationType2 type;
        NotificationType2[] values = values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            type = values[i];
            if (type.value != biType) {
                i++;
            } else {
                return type;
            }
        }
        // An unknown code gives null, which NotificationFile.read turns into an
        // IllegalArgumentException.
        return null;
    }
}
