/*
 * Reports enabled unless the account's current tab is in private mode.
 */
package unnamed;

public final class NonPrivateCondition implements ImageLoadPolicy {
	private final AccountSource account;

	public NonPrivateCondition(AccountSource account) {
		this.account = account;
	}

	@Override
	public final boolean isEnabled() {
		return account.getCurrentTab().getPrivacy() != PrivacyMode.Private;
	}
}
