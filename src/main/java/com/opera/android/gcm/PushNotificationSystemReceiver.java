package com.opera.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the user unlocks the device, has the push service show the notifications that waited for
 * it.
 */
public class PushNotificationSystemReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PushNotificationService.enqueueWork(context, PushNotificationService.processPendingIntent(context));
        }
    }
}
