package com.opera.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.UsageReporter;

/**
 * Catches broadcasts and forwards them to UsageReporter, which requests OSP ping.
 */
public class OSPPingReceiver extends BroadcastReceiver {

    /**
     * Intents that work as an indication to send OSP ping.
     */
    private static final Set<String> pingActions =
            new HashSet<String>(Arrays.asList(Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_POWER_CONNECTED));

    /**
     * A manifest-declared receiver needs a public no-argument constructor so the system can
     * instantiate it.
     */
    public OSPPingReceiver(){
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and any action not in pingActions are ignored.
        if (intent != null && pingActions.contains(intent.getAction())) {
            UsageReporter.requestPing();
        }
    }
}
