/*
 * Ends a registration after the signed request: success records it through onRegistered, while a
 * server failure and a network error are both logged and fail the REGISTERING step.
 */
package unnamed;

import android.util.Log;

final class SignedRegisterCallback implements RegistrationListener
{
    final FacebookPushManager owner;

    SignedRegisterCallback(final FacebookPushManager owner) {
        this.owner = owner;
    }

    private void logSignedError(final String s) {
        Log.e("FBNot", "Register FB push (signed) failed: " + s);
        FacebookPushManager.failState(this.owner, RegistrationState.REGISTERING);
    }

    @Override
    public final void onSuccess() {
        this.owner.onRegistered();
    }

    @Override
    public final void onFailure(final String s) {
        this.logSignedError(s);
    }

    @Override
    public final void onNetworkError(final String s) {
        this.logSignedError(s);
    }
}
