/*
 * Receives the result of the Play services token task that startGoogleLogin starts. A token goes
 * straight to loginWithUrl with provider "google", which submits an AuthRequest for the social
 * login URL. Recoverable errors hand control to a Play services dialog or activity under request
 * code 1001. The fragment's onActivityResult handles that code: RESULT_OK fetches a token again
 * for the stored account, and any other result falls back to the web login.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

final class GoogleTokenCallback implements TokenCallback {
    final SyncLoginFragment fragment;

    GoogleTokenCallback(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String token) {
        this.fragment.loginWithUrl("google", token, false);
    }

    /**
     * GooglePlayServicesAvailabilityException shows a Play services dialog and UserRecoverableAuthException starts its intent.
     * Both report back under code 1001, and any other error shows its message and resets.
     */
    @Override
    public final void onError(Exception e) {
        Intent userRecoveryIntent;
        if (e instanceof GooglePlayServicesAvailabilityException) {
            int alertCode = ((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode();
            GooglePlayServicesUtil.getErrorDialog(alertCode, (Activity) this.fragment.getContext(), 1001, (DialogInterface.OnCancelListener) null).show();
        } else if (e instanceof UserRecoverableAuthException) {
            userRecoveryIntent = ((UserRecoverableAuthException) e).getIntent();
            if (userRecoveryIntent != null) {
                // A copy of the recovery intent is started rather than the exception's own
                // instance.
                userRecoveryIntent = new Intent(userRecoveryIntent);
            } else {
                userRecoveryIntent = null;
            }
            this.fragment.startActivityForResult(userRecoveryIntent, 1001);
        } else {
            this.fragment.showToast(e.getMessage());
            this.fragment.resetLogin();
        }
    }
}
