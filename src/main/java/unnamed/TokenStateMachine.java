/*
 * Drives register, unregister and reregister of one messaging token and saves the pending action
 * in SharedPreferences under "unfinished_task" so it survives restarts. TokenProvider feeds wanted
 * actions through transition, and busy keeps at most one fetch running. When a fetch ends, its
 * callback clears the action on success or starts a new fetch if the wanted action changed
 * meanwhile.
 */
package unnamed;

import android.content.SharedPreferences;

final class TokenStateMachine {
	boolean busy;
	final SharedPreferences prefs;
	int state;
	private final String key;
	final TokenProvider listener;

	TokenStateMachine(SharedPreferences sharedPreferences, String str, TokenProvider tokenListener) {
		this.prefs = sharedPreferences;
		this.key = str;
		this.listener = tokenListener;
		// A saved action other than NONE is resumed at once, which can start a fetch during
		// construction.
		this.state = FeatureAction.values()[this.prefs.getInt("unfinished_task", 0)];
		if (this.state != FeatureAction.NONE) {
			transition(this.state);
		}
	}

	final void transition(int i) {
		// Repeating the action already in flight is ignored. Example: while busy with REGISTER,
		// transition(UNREGISTER) saves UNREGISTER but starts nothing; when REGISTER returns, its
		// callback sees a different state and starts UNREGISTER.
		if (this.state != i || !this.busy) {
			int i2 = i;
			// While an unregister or reregister is pending, anything but another unregister becomes a reregister
			if (this.state == FeatureAction.UNREGISTER || this.state == FeatureAction.REREGISTER) {
				if (i == FeatureAction.UNREGISTER) {
					i2 = FeatureAction.UNREGISTER;
				} else {
					i2 = FeatureAction.REREGISTER;
				}
			}
			if (i2 != this.state) {
				saveState(i2);
			}
			if (!this.busy) {
				startFetch(i2);
			}
		}
	}

	final void startFetch(final int i) {
		// Set before the request starts, so transitions made meanwhile only update state.
		this.busy = true;
		new TokenRetryTask(i, this.key, new TokenFetchCallback() {
			@Override
			public final void onResult(int i, TokenResult tokenResult) {
				if (tokenResult.status == TokenStatus.TOKEN_RECEIVED) {
					// The token is saved under "last_fcm_token" before the listener hears of it.
					TokenStateMachine.this.prefs.edit().putString("last_fcm_token", tokenResult.token).apply();
					if (TokenStateMachine.this.listener != null) {
						TokenStateMachine.this.listener.onToken(tokenResult.token);
					}
				}
				boolean z = tokenResult.status == TokenStatus.TOKEN_RECEIVED || tokenResult.status == TokenStatus.COMPLETED;
				TokenStateMachine.this.busy = false;
				// The parameter i shadows the outer one and is the action that just finished. On
				// failure the action stays saved and busy is cleared, so the next transition with
				// the same action starts it again.
				if (i == TokenStateMachine.this.state) {
					if (z) {
						TokenStateMachine.this.saveState(FeatureAction.NONE);
					}
				} else {
					TokenStateMachine.this.startFetch(TokenStateMachine.this.state);
				}
			}
		}).run();
	}

	final void saveState(int i) {
		this.state = i;
		this.prefs.edit().putInt("unfinished_task", i - 1).apply();
	}
}
