/*
 * On app start, and only while the Facebook notification bar is enabled, asks the bar object from
 * the service locator to post an update; null intents and other actions are ignored.
 */
package com.opera.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ServiceLocator;
import unnamed.FacebookNotificationBar;

public class FbBarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context ctx, final Intent i) {
        if (i == null) return;

        final String action = i.getAction();

        if ("com.opera.android.action.APP_START".equals(action) && FacebookNotificationBar.isEnabled()) {
            final FacebookNotificationBar settings = ServiceLocator.getFacebookNotificationBar();
            ServiceLocator.getAppContext();
            settings.postUpdate();
        }
    }

}
