/*
 * Keeps a ScreenOffReceiver registered for screen-on and screen-off broadcasts for as long as the
 * service runs; toggleService starts or stops it through the application context, and it cannot be
 * bound.
 */
package com.opera.android.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.AppServices;

public class LockScreenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void toggleService(boolean enable) {
        if (enable) {
            Intent intent = new Intent(AppServices.getAppContext(), LockScreenService.class);
            AppServices.getAppContext().startService(intent);
        } else {
            Intent intent = new Intent(AppServices.getAppContext(), LockScreenService.class);
            AppServices.getAppContext().stopService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call, so this check keeps the receiver
        // registered only once.
        if (receiver == null) {
            IntentFilter f = new IntentFilter();
            f.addAction(Intent.ACTION_SCREEN_ON);
            f.addAction(Intent.ACTION_SCREEN_OFF);

            // 999 is the highest priority below IntentFilter.SYSTEM_HIGH_PRIORITY (1000).
            f.setPriority(999);

            receiver = new ScreenOffReceiver();

            registerReceiver(receiver, f);
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The check keeps onDestroy valid even if onStartCommand never registered a receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);

            receiver = null;
        }

        super.onDestroy();
    }

    private ScreenOffReceiver receiver;
}
