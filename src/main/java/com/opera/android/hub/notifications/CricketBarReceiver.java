/*
 * Starts CricketBarService when the app-start broadcast arrives and the cricket bar is enabled in
 * the ContentHub settings. Null intents and other actions are ignored.
 */
package com.opera.android.hub.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

import unnamed.ContentHub;

public class CricketBarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null || !"com.opera.android.action.APP_START".equals(intent.getAction())) {
            return;
        }
        // The setting is read on each broadcast, so a change takes effect at the next app start.
        boolean optedIn = ContentHub.get(context).getSettings().getCricketBarPrefs().isEnabled();
        if (optedIn) {
            Intent serviceIntent = new Intent(context, CricketBarService.class);
            context.startService(serviceIntent);
        }
    }
}
