package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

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
     * AuthErrorException shows a Play services dialog and UserRecoveryException starts its intent.
     * Both report back under code 1001, and any other error shows its message and resets.
     */
    @Override
    public final void onError(Exception e) {
        Intent userRecoveryIntent;
        if (e instanceof AuthErrorException) {
            int alertCode = ((AuthErrorException) e).statusCode;
            PlayServicesDialogs.prepare();
            PlayServicesDialogs.create((Activity) this.fragment.getContext(), alertCode, 1001, (DialogInterface.OnCancelListener) null).show();
        } else if (e instanceof UserRecoveryException) {
            userRecoveryIntent = ((UserRecoveryException) e).intent;
            if (userRecoveryIntent != null) {
                // Starts a copy of the recovery intent rather than the exception's own instance.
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
