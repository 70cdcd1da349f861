/*
 * Handles the result of the first unregister request: on success it moves to the signed stage
 * unless abortIfPending ended the step, and on error it logs and fails the UNREGISTERING step
 * without changing the registered flag.
 */
package unnamed;

import android.util.Log;

final class UnregisterCallback implements RegistrationCallback
{
    final FacebookPushManager owner;

    UnregisterCallback(final FacebookPushManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String s) {
        if (!FacebookPushManager.abortIfPending(this.owner, RegistrationState.UNREGISTERING)) {
            FacebookPushManager.sendSignedUnregistration(this.owner, s);
        }
    }

    @Override
    public final void onError(final String s) {
        Log.e("FBNot", "Unregister FB push failed: " + s);
        FacebookPushManager.failState(this.owner, RegistrationState.UNREGISTERING);
    }
}
