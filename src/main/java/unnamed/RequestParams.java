package unnamed;

/**
 * Mutable values filled by PushEventBuilder. notify defaults to true and mode to NORMAL; the rest
 * start as zero, false or null.
 */
public class RequestParams {
    public NotificationType mode = NotificationType.NORMAL;
    public long timestamp;

    public boolean enabled;
    public boolean notify = true;
    public boolean cached;
    public boolean synced;
    public boolean visible;

    public PushEventType account;
    public PushProvider provider;

    public String title;
    public PushEventReason filter;
    public String encodedName;

    public boolean restricted;
    public boolean iconFetchFailed;

    RequestParams() {}
}
