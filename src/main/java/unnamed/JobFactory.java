/*
 * Maps a job tag string to a new job instance.
 */
package unnamed;

public final class JobFactory implements TaskFactory {
	@Override
	public final BackgroundJob createJob(String str) {
		switch (str) {
			case "pending_notification_job":
				return new PendingNotificationJob();
			case "search_and_favorite_widget_update":
				return new SearchAndFavoritesWidget();
			default:
				// Unknown tags give null. A null tag throws NullPointerException, because switch
				// on a String dereferences it.
				return null;
		}
	}
}
