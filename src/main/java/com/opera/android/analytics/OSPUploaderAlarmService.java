package com.opera.android.analytics;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import unnamed.AppServices;
import unnamed.PingUploader;

/**
 * Uploads the usage statistics when its alarm goes off; the upload blocks, so it runs on the
 * service's worker thread.
 */
public class OSPUploaderAlarmService extends IntentService {

    public OSPUploaderAlarmService() {
        super("OSPUploaderAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PingUploader.uploadBinary();
    }

    /** Cancels a pending upload alarm; does nothing when none is set. */
    public static void cancelAlarm() {
        Context context = AppServices.getContext();
        PendingIntent alarm = PendingIntent.getService(context, 0,
                new Intent(context, OSPUploaderAlarmService.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (alarm != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            alarm.cancel();
        }
    }
}
