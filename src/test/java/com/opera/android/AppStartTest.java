package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.opera.android.utilities.ProcessInfoProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppServices;
import unnamed.ProcessStartRunner;

/** Process start: the application from the manifest runs onCreate to its end. */
@RunWith(ProcessStartRunner.class)
public class AppStartTest {

    @Test
    public void onCreateEndsByBroadcastingAppStartInsideTheApp() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof OperaMiniApplication);
        assertTrue(ProcessInfoProvider.isBrowserProcess());
        assertTrue(AppServices.getStartupTracer().contains("startup#core"));
        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.opera.android.action.APP_START", last.getAction());
        assertEquals(application.getPackageName(), last.getPackage());
    }
}
