/*
 * Names each kind of logged request with the string stored as event_type in saved and uploaded
 * events. fromValue maps that string back and returns null for an unknown or null string.
 */
package unnamed;

enum NewsEventType {
    LOAD_MORE("load_more"),
    REFRESH("refresh"),
    RELATED("related"),
    SESSION_INFO("session_info"),
    SESSION_EVENTS("session_event"),
    CATEGORIES("categories"),
    USER_ID("id");

    public final String value;

    NewsEventType(String value) {
        this.value = value;
    }

    static NewsEventType fromValue(String value) {
        for (NewsEventType type : NewsEventType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
