package unnamed;

import android.content.Context;

public abstract class TokenProvider {
	private boolean applied;
	protected final Context context;
	/**
	 * Starts true so the very first refresh always sends a state update, even when disabled
	 */
	private boolean initialized = true;
	final String name;
	private final TokenStateMachine stateMachine;

	public abstract boolean isEnabled();

	/**
	 * Gets each token the messaging service hands out for this provider's sender id.
	 */
	public abstract void onToken(String token);

	@Deprecated
	protected TokenProvider(Context context, String str, String str2) {
		this.context = context.getApplicationContext();
		// Each provider gets its own preferences file, so unfinished tasks are tracked per
		// provider
		this.stateMachine = new TokenStateMachine(context.getSharedPreferences(str2, 0), str, this);
		this.name = str;
	}

	protected TokenProvider(Context context, String str) {
		this(context, str, "fcm_" + str);
	}

	public final void updateState(int i) {
		this.stateMachine.transition(i);
	}

	void refresh() {
		boolean isEnabled = isEnabled();
		// Acts only when the enabled state changed since the last refresh, or on the first call
		if (this.applied != isEnabled || this.initialized) {
			this.initialized = false;
			this.applied = isEnabled;
			updateState(isEnabled ? FeatureAction.REGISTER : FeatureAction.UNREGISTER);
		}
	}
}
