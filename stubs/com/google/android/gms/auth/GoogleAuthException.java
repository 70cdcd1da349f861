package com.google.android.gms.auth;

/** Stand-in for Google Play services' sign-in exception (Google sign-in is not rebuilt). */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
