package com.opera.mini.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.MiniActivity;

import unnamed.ProcessStartRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as a person would: the application, then the launcher activity, choosing on
 * each first-run setup screen until the main screen opens; a second start skips setup. Every
 * screen is printed (visible views and their texts), so this is also the way to watch it run:
 * mvn -q test -Dtest=StartTest
 */
@RunWith(ProcessStartRunner.class)
public class StartTest {
    /** The choice made on each setup screen, in the order tried: accept, enable, continue. */
    private static final int[] CHOICES = {
        R.id.accept_terms_button, R.id.consent_accept_button, R.id.enable_adblock_button,
        R.id.accept_eula_btn, R.id.action_button_spinner, R.id.subtitle,
    };

    private HttpServer pushServer;

    /** Setup waits for the first pushed content: the local server answers with none (no records). */
    @Before
    public void startPushServer() throws Exception {
        pushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pushServer.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pushServer.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + pushServer.getAddress().getPort() + "/content");
    }

    @After
    public void stopPushServer() {
        pushServer.stop(0);
        System.clearProperty("push.content.url");
    }

    /**
     * One test: the app's static state (startup flags, settings) stays between tests in a
     * Robolectric sandbox, so only the first start in a run goes through setup.
     */
    @Test
    public void firstStartRunsSetupThenOpensMainScreenAndSecondStartSkipsSetup() {
        Intent main = runSetup();
        assertEquals(MiniActivity.class.getName(), main.getComponent().getClassName());
        Activity browser = Robolectric.buildActivity(MiniActivity.class, main).setup().get();
        print("Main screen", browser);
        assertNotNull(browser.findViewById(R.id.toolbar_container));

        Activity launcher = Robolectric.buildActivity(Browser.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), next.getComponent().getClassName());
        print("Second start, main screen", Robolectric.buildActivity(MiniActivity.class, next).setup().get());
    }

    /** Steps through the setup screens, one choice each, and returns the intent of the main screen. */
    private static Intent runSetup() {
        ActivityController<Browser> controller = Robolectric.buildActivity(Browser.class).setup();
        Browser launcher = controller.get();
        int choices = 0;
        for (int step = 1; step <= 40 && !launcher.isFinishing(); step++) {
            print("Setup screen " + step, launcher);
            if (step == 1) {
                // The install step ends while the launcher is in the background, its state saved.
                controller.pause().saveInstanceState(new Bundle()).stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                controller.restart().resume();
            }
            View choice = findChoice(launcher.getWindow().getDecorView());
            if (choice != null) {
                System.out.println("  -> choosing \"" + label(choice) + "\"");
                choice.performClick();
                choices++;
            }
            // Setup's own work (downloads, the progress wave) moves on with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue("setup did not end", launcher.isFinishing());
        assertTrue("setup offered no choice", choices > 0);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    public static View findChoice(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The install screen's link to the terms, once it shows.
        View terms = view.findViewById(R.id.terms_panel);
        if (terms != null && terms.isShown()) {
            return terms.findViewById(R.id.title);
        }
        for (int id : CHOICES) {
            View found = view.findViewById(id);
            if (found != null && found.isShown() && found.hasOnClickListeners()) {
                return found;
            }
        }
        return null;
    }

    private static String label(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = label(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    /** Prints the visible views of the activity's window, one a line, with ids and texts. */
    static void print(String title, Activity activity) {
        System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                Resources resources = RuntimeEnvironment.getApplication().getResources();
                line.append(" #").append(resources.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // A view id made at run time has no name.
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
