package unnamed;

public final class NotificationTypes {

	/**
	 * The first argument, the singular name, forms each table's content URI and MIME type; the
	 * second is its path.
	 */
	public static final NotificationTable notification = new NotificationTable("notification", "notifications");
    public static final NotificationTable activeNotification = new NotificationTable("active_notification", "active_notifications");
    public static final NotificationTable localPushNotification = new NotificationTable("local_push_notification", "local_push_notifications");
    public static final NotificationTable newsBarNotification = new NotificationTable("news_bar_notification", "news_bar_notifications");
}
