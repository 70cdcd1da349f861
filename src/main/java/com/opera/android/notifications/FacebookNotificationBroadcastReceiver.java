package com.opera.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationButtonTask;
import unnamed.NotificationDeleteTask;
import unnamed.NotificationShowTask;

public class FacebookNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Facebook notification and its bar send these: a tap opens the notification's link,
        // a swipe forgets it, and a bar button opens its page.
        String action = intent.getAction();
        if ("opera.notification.show".equals(action)) {
            NotificationShowTask.scheduleShow(intent.getData(), intent.getStringExtra("type"),
                    intent.getLongExtra("com.opera.android.TIMESTAMP", 0L));
        } else if ("opera.notification.deleted".equals(action)) {
            NotificationDeleteTask.scheduleDelete();
        } else if ("notification.bar.button.click".equals(action)) {
            NotificationButtonTask.sendButtonClick(intent.getIntExtra("button_type", 0));
        }
    }
}
