package com.opera.android.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AppContext;

/**
 * Runs while downloads are active, so that the process is kept while they transfer.
 * DownloadListManager switches it with setActive.
 */
public class DownloadService extends Service {
    static boolean running;

    public static void setActive(boolean active) {
        if (active == running) {
            return;
        }
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, DownloadService.class);
        if (active) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
        running = active;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not restarted by the system: the manager starts it again when downloads resume.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
