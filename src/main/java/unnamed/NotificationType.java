package unnamed;

/**
 * How a push notification is shown (its layout), recorded with its stats events.
 */
public enum NotificationType {
    UNKNOWN, NORMAL, GENERAL, ARTICLE, ARTICLE_REFRESH, BIG_PIC, TEXT_LIST, RICH_MEDIA
}
