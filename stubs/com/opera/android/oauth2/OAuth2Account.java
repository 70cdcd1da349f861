package com.opera.android.oauth2;

import unnamed.OAuthCallback;

/**
 * Stand-in for the native OAuth2 account (libom, which cannot be had; sign-in is not rebuilt).
 * A token handed to it from the sign-in page is taken as is: the account is selected and updated,
 * so the stand-in sync engine signs in. Nothing is checked with a server.
 */
public final class OAuth2Account {
    /** The stand-in account's handle: any non-zero value. */
    public long nativeHandle = 1;
    public final OAuthCallback observer;
    /** The login name the sign-in page gave with the token. */
    public String userName;

    public OAuth2Account(OAuthCallback observer) {
        this.observer = observer;
    }

    public void nativeLoginWithToken(long handle, String userName, String token) {
        this.userName = userName;
        if (observer != null) {
            observer.onAccountSelected(this);
            observer.onAccountUpdated(this, true);
        }
    }

    /** Nothing is signed in, so there is nothing to sign out. */
    public void nativeLogout(long handle) {
    }
}
