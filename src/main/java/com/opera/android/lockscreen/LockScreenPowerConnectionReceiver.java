/*
 * Forwards plug events to LockScreenActivity.onPowerEvent with the application context:
 * ACTION_POWER_CONNECTED maps to POWER_CONNECTED, and any other action, null included, to
 * POWER_DISCONNECTED.
 */
package com.opera.android.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppServices;
import unnamed.PowerEvent;

public class LockScreenPowerConnectionReceiver extends BroadcastReceiver {
    private static final String logTag = LockScreenPowerConnectionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());

        LockScreenActivity.onPowerEvent(AppServices.getAppContext(), connected ? PowerEvent.POWER_CONNECTED : PowerEvent.POWER_DISCONNECTED);
    }
}
