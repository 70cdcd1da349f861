package unnamed;

/**
 * A push notification event in the statistics (RequestConfig): 0 its source, 1 what happened,
 * 2 ignoreErrors, 3 its priority, 4 heads-up, 5 enabled, 6 lights, 7 the timeout, 8 the tracking id,
 * 9 sound, 10 the encoded rule id, 12 vibration.
 */
public final class RequestRecord extends ValueRecord {
    public RequestRecord() {
        super(13);
    }

    public void set(PushSource source) {
        set(0, source);
    }

    public void set(Token type) {
        set(1, type);
    }

    public void set(PushNotificationKind priority) {
        set(3, priority);
    }

    public void set(long timeout) {
        set(7, timeout);
    }

    public void set(String trackingId) {
        set(8, trackingId);
    }
}
