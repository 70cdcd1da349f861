/*
 * Base for a provider that keeps one messaging token in step with whether it is enabled. refresh
 * compares isEnabled with the last applied value and sends REGISTER or UNREGISTER to a
 * TokenStateMachine. That machine persists pending actions in the provider's SharedPreferences and
 * calls onToken with each token it receives.
 */
package unnamed;

import android.content.Context;

public abstract class TokenProvider {
	private boolean applied;
	protected final Context context;
	/**
	 * Starts true so the first refresh always sends an action, even when the enabled value matches
	 * the default false of applied.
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
	protected TokenProvider(Context context, String providerName, String prefsName) {
		this.context = context.getApplicationContext();
		// Mode 0 is Context.MODE_PRIVATE. The machine may resume a saved action here, before a
		// subclass constructor finishes.
		this.stateMachine = new TokenStateMachine(context.getSharedPreferences(prefsName, 0), providerName, this);
		this.name = providerName;
	}

	protected TokenProvider(Context context, String providerName) {
		this(context, providerName, "fcm_" + providerName);
	}

	public final void updateState(int action) {
		this.stateMachine.transition(action);
	}

	void refresh() {
		boolean isEnabled = isEnabled();
		// After the first call, an action is sent only when the enabled value flips. Example:
		// true, true, false sends REGISTER, then nothing, then UNREGISTER.
		if (this.applied != isEnabled || this.initialized) {
			this.initialized = false;
			this.applied = isEnabled;
			updateState(isEnabled ? FeatureAction.REGISTER : FeatureAction.UNREGISTER);
		}
	}
}
