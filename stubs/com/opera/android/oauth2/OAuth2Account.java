package com.opera.android.oauth2;

import unnamed.OAuthCallback;

/**
 * Stand-in for the native OAuth2 account (libom, which cannot be had; sign-in is not rebuilt).
 * No native account stands behind it, so its handle stays 0 and the callers take their
 * "no native handle" paths; a login handed to it anyway is refused.
 */
public final class OAuth2Account {
    public long nativeHandle;
    public final OAuthCallback observer;

    public OAuth2Account(OAuthCallback observer) {
        this.observer = observer;
    }

    public void nativeLoginWithToken(long handle, String userName, String token) {
        if (observer != null) observer.onAccountUpdated(this, false);
    }

    /** Nothing is signed in, so there is nothing to sign out. */
    public void nativeLogout(long handle) {
    }
}
