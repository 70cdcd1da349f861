/*
 * Fills a RequestParams for a push event. The values come either from an event type and provider,
 * or from a notification's tracking and display fields. Chained setters can then change single
 * values.
 */
package unnamed;

public final class PushEventBuilder {
    public final RequestParams params = new RequestParams();

    public PushEventBuilder(PushEventType account, PushProvider type) {
        params.account = account;
        params.provider = type;
    }

    public PushEventBuilder(PushEventType account, PushNotificationBase notification) {
        this(account, notification.getTrackingOrigin());

        // Fields are copied under different names: trackingId to title, sound to enabled,
        // vibration to cached, lights to synced and heads-up to visible.
        params.title = notification.trackingId;
        params.mode = notification.getDisplayType();
        params.enabled = notification.soundEnabled;
        params.cached = notification.vibrationEnabled;
        params.synced = notification.lightsEnabled;
        params.visible = notification.headsUp;

        params.encodedName = AppUtils.encode(notification.ruleId);

        // Called last, so the notification can override anything copied above.
        notification.decorate(this);
    }

    public final PushEventBuilder setTimestamp(long timestamp) {
        params.timestamp = timestamp;
        return this;
    }

    public final PushEventBuilder setFilter(PushEventReason filter) {
        params.filter = filter;
        return this;
    }

    public final PushEventBuilder setMode(NotificationType mode) {
        params.mode = mode;
        return this;
    }

    public final PushEventBuilder setTitle(String title) {
        params.title = title;
        return this;
    }

    public final PushEventBuilder setNotify(boolean notify) {
        params.notify = notify;
        return this;
    }
}
