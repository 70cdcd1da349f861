package com.opera.android.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.opera.android.settings.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettingsHolder;
import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;
import unnamed.R;

/** The lock screen: put up on screen-off while its setting is on, showing when the phone charges. */
@RunWith(ProcessStartRunner.class)
public class LockScreenJobsTest {
    private Application app;

    @Before
    public void setUp() {
        ProgramStart.openMainScreen();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void screenOffWithTheSettingOnOpensTheLockScreen() {
        AppSettingsHolder.getSettingsManager().setLockScreen(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void screenOffAfterTheSettingIsTurnedOffOpensNothing() {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        settings.setLockScreen(true);
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).get();
        settings.setLockScreen(false);
        service.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pluggingInTheChargerShowsChargingOnTheLockScreen() {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        View charging = controller.get().findViewById(R.id.lock_screen_charging);
        assertEquals(View.GONE, charging.getVisibility());

        new LockScreenPowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(View.VISIBLE, charging.getVisibility());

        new LockScreenPowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals(View.GONE, charging.getVisibility());

        controller.get().findViewById(R.id.lock_screen_root).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
