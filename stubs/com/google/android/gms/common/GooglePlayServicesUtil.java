package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Google Play services' availability check (Play services cannot be had): the
 * messaging and instance-id stand-ins in stubs/ take their place, so services count as present.
 */
public final class GooglePlayServicesUtil {
    public static final int SUCCESS = 0;

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    /** Missing (1), out of date (2) and disabled (3) services are ones the user can fix. */
    public static boolean isUserRecoverableError(int status) {
        return status == 1 || status == 2 || status == 3;
    }

    /** A plain dialog naming the services' error; its owner hears the cancel. */
    public static Dialog getErrorDialog(int status, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + status)
                .setOnCancelListener(cancelListener).create();
    }
}
