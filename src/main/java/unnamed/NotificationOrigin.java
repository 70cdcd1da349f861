/*
 * Push sources with the int codes stored under the origin extra and in saved notifications;
 * fromValue returns null for an unknown code.
 */
package unnamed;

public enum NotificationOrigin {
    APPBOY(0),
    FIREBASE(1),
    NEWSFEED(2);
    public final int code;

    private NotificationOrigin(int code) {
        this.code = code;
    }

    public static NotificationOrigin fromValue(int value) {
        for (NotificationOrigin r : values()) {
            if (r.code == value) {
                return r;
            }
        }
        return null;
    }
}
