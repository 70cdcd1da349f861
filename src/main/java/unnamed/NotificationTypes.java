package unnamed;

public final class NotificationTypes {

	/**
	 * The first argument, the singular name, is each table's name and forms its MIME type; the
	 * second is its path, which forms its content URI.
	 */
	public static final NotificationTable notification = new NotificationTable("notification", "notifications");
    public static final NotificationTable activeNotification = new NotificationTable("active_notification", "active_notifications");
    public static final NotificationTable localPushNotification = new NotificationTable("local_push_notification", "local_push_notifications");
    public static final NotificationTable newsBarNotification = new NotificationTable("news_bar_notification", "news_bar_notifications");
}
