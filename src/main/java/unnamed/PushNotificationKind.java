package unnamed;

/**
 * The priority or kind of a push notification's stats event (RequestConfig.policy).
 */
public enum PushNotificationKind {
    DEFAULT, HIGH, TEXT_LIST, RICH_MEDIA
}
