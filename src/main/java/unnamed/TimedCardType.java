/*
 * The three card kinds, each mapped to the event type used when posting card events.
 */
package unnamed;

public enum TimedCardType {
    General(EventType.GENERAL),
    Cricket(EventType.CRICKET),
    Update(EventType.UPDATE);

    public final EventType eventType;

    private TimedCardType(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * Matches lowercase names exactly; any other string, including null or "Cricket", gives null.
     */
    public static TimedCardType fromString(String type) {
        if ("general".equals(type)) {
            return General;
        }
        if ("cricket".equals(type)) {
            return Cricket;
        }
        if ("update".equals(type)) {
            return Update;
        }
        return null;
    }
}
