package com.opera.android.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Date;

import unnamed.PowerEvent;
import unnamed.R;

/**
 * The lock screen: shown over the keyguard when the screen goes off (ScreenOffReceiver), with the
 * time and whether the phone charges; a tap on it closes it.
 */
public class LockScreenActivity extends Activity {
    static boolean charging;
    static LockScreenActivity shown;

    /**
     * Told by LockScreenPowerConnectionReceiver when the charger is plugged in or out.
     */
    public static void onPowerEvent(Context context, PowerEvent event) {
        charging = event == PowerEvent.POWER_CONNECTED;
        if (shown != null) {
            shown.update();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.lock_screen);
        findViewById(R.id.lock_screen_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
        update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shown == this) {
            shown = null;
        }
    }

    void update() {
        ((TextView) findViewById(R.id.lock_screen_time)).setText(DateFormat.getTimeFormat(this).format(new Date()));
        findViewById(R.id.lock_screen_charging).setVisibility(charging ? View.VISIBLE : View.GONE);
    }
}
