package com.opera.android.rateus;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.HintReceiver;
import unnamed.HintStopReceiver;
import unnamed.PermissionManager;
import unnamed.R;

/**
 * The rate hint shown over the store page while the app is in the background: a band in the
 * "header_color" of its start intent. It stops on the local "STOP_HINT_SERVICE" broadcast (sent when
 * the app comes back) and when the system closes its dialogs (home or recents pressed).
 */
public class HintService extends Service {
    private static final String ACTION_STOP = "com.opera.android.action.STOP_HINT_SERVICE";

    private final HintReceiver stopReceiver = new HintReceiver(this, (byte) 0);
    private final HintStopReceiver closeReceiver = new HintStopReceiver(this, (byte) 0);
    private TextView hintView;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
        registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int color = intent == null ? Color.DKGRAY : intent.getIntExtra("header_color", Color.DKGRAY);
        if (hintView == null && PermissionManager.canDrawOverlays()) {
            hintView = new TextView(this);
            hintView.setText(R.string.rateus_store_hint);
            hintView.setTextColor(Color.WHITE);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            hintView.setPadding(padding, padding, padding, padding);
            hintView.setBackgroundColor(color);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.BOTTOM;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(hintView, lp);
        } else if (hintView != null) {
            hintView.setBackgroundColor(color);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        unregisterReceiver(closeReceiver);
        if (hintView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(hintView);
            hintView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
