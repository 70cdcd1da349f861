package com.opera.android.prompt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import android.text.TextUtils;

import unnamed.ClientUpdatePrompt;
import unnamed.R;

/**
 * Asks the user to update the app when the device is unlocked. The server turns this receiver on
 * and off (see ClientUpdatePrompt); the manifest ships it off.
 */
public class UpdatePromptStarter extends BroadcastReceiver {
    private static final String CHANNEL = "update_prompt";
    private static final int NOTIFICATION_ID = 0x7570;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE);
        // The server's message for this update, the plain prompt when it sends none.
        String message = ClientUpdatePrompt.getInstance().getContentUnchecked().message;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.update_prompt_title), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(context.getString(R.string.update_prompt_title))
                .setContentText(TextUtils.isEmpty(message) ? context.getString(R.string.update_prompt_text) : message)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
