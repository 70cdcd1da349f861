package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.opera.android.analytics.OSPUploaderAlarmService;

/**
 * When the usage statistics go to the server: the ping sync account (its sync adapter pings every
 * six hours) is made when the statistics start, and a report or a ping request sets the upload
 * alarm, whose service uploads off the main thread.
 */
public final class UsageReporter {
    private UsageReporter() {
    }

    static void start() {
        PingUploader.ensureSync();
    }

    /** Sets the upload alarm to go off now; OSPUploaderAlarmService.cancelAlarm drops it. */
    static void report() {
        Context context = AppServices.getContext();
        PendingIntent alarm = PendingIntent.getService(context, 0,
                new Intent(context, OSPUploaderAlarmService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), alarm);
    }

    public static void requestPing() {
        report();
    }

    /** The sync adapter's ping; it runs on the sync thread, so it uploads right away. */
    static void reportSyncPing() {
        PingUploader.uploadBinary();
    }
}
