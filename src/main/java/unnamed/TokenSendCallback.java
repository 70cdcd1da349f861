/*
 * Handles the upload of a new push token during registration.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

final class TokenSendCallback implements RegistrationListener
{
    final SharedPreferences preferences;
    final FacebookPushManager owner;

    TokenSendCallback(final FacebookPushManager owner, final SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    private void logTokenError(final String s) {
        Log.e("FBNot", "Send GCM token to FB failed: " + s);
        FacebookPushManager.failState(this.owner, RegistrationState.REGISTERING);
    }

    @Override
    public final void onSuccess() {
        // Saving the token and its time lets the next registerToken skip the upload and restarts
        // the 48-hour clock in scheduleNextUpdate; the save happens even if the step is then
        // aborted.
        this.preferences.edit().putString("gcm_token", this.owner.gcmToken).putLong("gcm_token_time", System.currentTimeMillis()).apply();
        if (!FacebookPushManager.abortIfPending(this.owner, RegistrationState.REGISTERING)) {
            this.owner.sendRegistration();
        }
    }

    @Override
    public final void onFailure(final String s) {
        this.logTokenError(s);
        // Only a server rejection asks the registrar to expire the token if it is old; a network
        // error keeps the token for the next try.
        AppServices.getGcmRegistrar().expireTokenIfOld(true);
    }

    @Override
    public final void onNetworkError(final String s) {
        this.logTokenError(s);
    }
}
