package com.opera.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the broadcasts that the push notifications send themselves (refresh, remove) and hands each
 * to the push service as its work.
 */
public class PushNotificationInternalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationService.enqueueWork(context, intent);
    }
}
