/*
 * Ends an unregistration after the signed request: success saves the unregistered state through
 * onUnregistered, while a server failure and a network error both log and fail the UNREGISTERING
 * step, leaving the registered flag unchanged.
 */
package unnamed;

import android.util.Log;

final class SignedUnregisterCallback implements RegistrationListener
{
    final FacebookPushManager owner;

    SignedUnregisterCallback(final FacebookPushManager owner) {
        this.owner = owner;
    }

    private void logSignedError(final String s) {
        Log.e("FBNot", "Unregister FB push (signed) failed: " + s);
        FacebookPushManager.failState(this.owner, RegistrationState.UNREGISTERING);
    }

    @Override
    public final void onSuccess() {
        this.owner.onUnregistered();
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
