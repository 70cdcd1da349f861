/*
 * Reacts to push token changes for the push manager. Before initialization, it stores the token,
 * marks the token ready and tries to start the manager. After initialization, a null token
 * unregisters using the old token, and a changed token marks a re-register and registers. The same
 * token registers only when none is held yet.
 */
package unnamed;

final class TokenChangeListener implements TokenListener {
    final FacebookPushManager owner;

    private TokenChangeListener(FacebookPushManager facebookPushManager) {
        this.owner = facebookPushManager;
    }

    TokenChangeListener(FacebookPushManager facebookPushManager, byte unused) {
        this(facebookPushManager);
    }

    @Override
    public final void onTokenChanged(String newToken, String oldToken) {
        if (this.owner.initialized) {
            if (newToken == null) {
                // The old token is set briefly so unregisterPush works with it, then cleared.
                this.owner.gcmToken = oldToken;
                this.owner.unregisterPush();
                this.owner.gcmToken = null;
            } else if (!newToken.equals(oldToken)) {
                // Marked before the new token is stored and registered.
                FacebookPushManager.markNeedsReregister(this.owner);
                this.owner.gcmToken = newToken;
                this.owner.registerToken();
            } else if (this.owner.gcmToken == null) {
                this.owner.gcmToken = newToken;
                this.owner.registerToken();
            } else {
                this.owner.gcmToken = newToken;
            }
            return;
        }
        FacebookPushManager.markTokenReady(this.owner);
        this.owner.gcmToken = newToken;
        FacebookPushManager.startIfReady(this.owner);
    }
}
