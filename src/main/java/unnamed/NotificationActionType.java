/*
 * Action kinds with fixed int codes. NotificationFile writes the code before each action and reads
 * it back through fromValue, so the codes must not change while saved files exist.
 */
package unnamed;

public enum NotificationActionType {
    SHOW_UI(0),
    OPEN_URL(1),
    SHOW_UI_DATASAVINGS(2),
    SHOW_NEWS_ARTICLE(3),
    SHOW_NEWS_CATEGORY(4),
    SHOW_NEWS_DIGEST(5),
    SHOW_NEWSFEED_ARTICLE(6),
    INTENT(7);
    public final int value;

    private NotificationActionType(int value) {
        this.value = value;
    }

    /**
     * Returns null for an unknown number. NotificationFile turns that into an
     * IllegalArgumentException.
     */
    public static NotificationActionType fromValue(int biType) {
        NotificationActionType type;
        // Scans values() in order and returns the first entry whose code matches.
        NotificationActionType[] values = values();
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
        type = null;
        return type;
    }
}
