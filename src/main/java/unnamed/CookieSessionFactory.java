/*
 * Creates a new CookieSyncTask bound to the given PushNotificationManager each time create is
 * called.
 */
package unnamed;

public final class CookieSessionFactory implements ContentFactory {
	final PushNotificationManager owner;

	public CookieSessionFactory(PushNotificationManager owner) {
		this.owner = owner;
	}

	@Override
	public final ContentLoader<?> create() {
		return new CookieSyncTask(this.owner);
	}
}
