/*
 * Bound service that returns a RevocationBinder, built around this service, only for the
 * disconnect action. Any other action, including a null one, gets a null binder, so no interface
 * is handed out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RevocationBinder;

public final class RevocationBoundService extends Service
{
    @Override
    public final IBinder onBind(final Intent intent) {
        // The constant is the receiver of equals, so a null action yields false instead of
        // throwing.
        if ("com.google.android.gms.auth.api.signin.RevocationBoundService.disconnect".equals((Object)intent.getAction())) {
            return (IBinder)new RevocationBinder(this);
        }
        final String value = String.valueOf(intent.getAction());
        if (value.length() != 0) {
            "Unknown action sent to RevocationBoundService: ".concat(value);
        }
        else {
            new String("Unknown action sent to RevocationBoundService: ");
        }
        return null;
    }
}
