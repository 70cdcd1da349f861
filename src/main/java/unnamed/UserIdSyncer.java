/*
 * Pushes the stored user id to the session, marking the user subscribed first, but only when
 * enabled and an id is known.
 */
package unnamed;

final class UserIdSyncer
{
	String userId;
	boolean enabled;
	TokenChangeListener listener;

	final void syncUserId()
	{
		if (enabled && userId != null) {
			AppboySession session = AppboySession.getInstance(AppServices.getAppContext());
			session.getUser().setSubscriptionStatus(SubscriptionStatus.SUBSCRIBED);
			session.setUserId(userId);
		}
	}
}
