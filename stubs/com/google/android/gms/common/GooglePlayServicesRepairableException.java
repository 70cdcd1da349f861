package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the services need the user's repair. */
public final class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(int errorCode) {
        super("Google Play services need repair: " + errorCode);
    }
}
