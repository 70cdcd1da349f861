package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An Appboy in-app message, as the SDK announces it to the running browser, shows its card. */
@RunWith(ProcessStartRunner.class)
public class InAppMessageJobTest {
    @Test
    public void anInAppMessageShowsItsCard() throws Exception {
        // The news config that puts this country on the news feed, for whose users Appboy runs.
        AppServices.getNewsConfigService().setConfig(new NewsConfig("us", Collections.singleton("us"),
                Collections.<String>emptySet(), Collections.<String>emptyList()));
        BrowserActivity activity = ProgramStart.openMainScreen();
        // The Appboy client comes up in the background a while after the start.
        for (int i = 0; i < 400 && !AppboyFragment.isAppboyReady(activity.appboyFragment); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(AppboyFragment.isAppboyReady(activity.appboyFragment));
        // The user leaves the browser and comes back: the Appboy session opens.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        ProgramStart.idle();

        aaz message = new aaz();
        message.l = "Stay up to date";
        message.b = "Turn on the news bar";
        abb button = new abb();
        button.d = "Got it";
        message.m.add(button);
        zq.a(activity).a_2.post(new aap(message));
        ProgramStart.idle();

        assertEquals("Stay up to date", ((TextView) activity.findViewById(R.bool.inapp_message_title)).getText().toString());
        assertEquals("Turn on the news bar", ((TextView) activity.findViewById(R.bool.inapp_message_body)).getText().toString());
    }

    @Test
    public void aCardTheSystemRecreatesLeavesInsteadOfCrashing() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        aaz message = new aaz();
        message.l = "Stay up to date";
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CardFragment.newInstance(message)).addToBackStack(null).commit();
        ProgramStart.idle();
        assertEquals(1, message.impressions);

        // A rotation makes the screen and its fragments anew from the saved state.
        screen.recreate();
        ProgramStart.idle();
        assertEquals(0, screen.get().getSupportFragmentManager().getBackStackEntryCount());
        assertNull(screen.get().findViewById(R.bool.inapp_message_title));
    }
}
