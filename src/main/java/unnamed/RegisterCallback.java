/*
 * Handles the result of the first register request: on success the returned value goes to the
 * signed stage unless abortIfPending ended the step, and on error the step fails, which may show a
 * toast.
 */
package unnamed;

import android.util.Log;

final class RegisterCallback implements RegistrationCallback
{
    final FacebookPushManager owner;

    RegisterCallback(final FacebookPushManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String s) {
        if (!FacebookPushManager.abortIfPending(this.owner, RegistrationState.REGISTERING)) {
            FacebookPushManager.sendSignedRegistration(this.owner, s);
        }
    }

    @Override
    public final void onError(final String s) {
        Log.e("FBNot", "Register FB push failed: " + s);
        FacebookPushManager.failState(this.owner, RegistrationState.REGISTERING);
    }
}
