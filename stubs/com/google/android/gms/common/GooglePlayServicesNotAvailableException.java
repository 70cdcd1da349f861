package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the services are missing. */
public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
