/*
 * Stores each new user id on the syncer and syncs it at once, ignoring the token.
 */
package unnamed;

final class UserIdSyncer$1 implements TokenChangeListener
{
	final UserIdSyncer syncer;

	UserIdSyncer$1(UserIdSyncer syncer) { super(); this.syncer = syncer; }

	@Override
	public final void onTokenChanged(String userId, String token)
	{
		syncer.userId = userId;
		syncer.syncUserId();
	}
}
