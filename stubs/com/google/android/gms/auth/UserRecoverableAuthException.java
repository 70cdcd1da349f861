package com.google.android.gms.auth;

import android.content.Intent;

/** Stand-in for Google Play services' sign-in exception that the user can resolve through an intent. */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
