package com.opera.mini.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.ProcessStartRunner;
import unnamed.ProgramStart;

/**
 * A start after setup whose first pushed content fails while the launcher's wave step is up: the
 * step tells that the language files could not be downloaded and stays, offering a retry.
 */
@RunWith(ProcessStartRunner.class)
public class WaveStepRetryStartTest {
    private HttpServer pushServer;

    @After
    public void stopPushServer() {
        pushServer.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void failedPushedContentShowsTheRetryMessage() throws Exception {
        pushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The push server fails, when the test says.
        CountDownLatch answer = new CountDownLatch(1);
        pushServer.createContext("/content", exchange -> {
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        pushServer.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + pushServer.getAddress().getPort() + "/content");
        ProgramStart.markSetupDone();

        Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
        assertNotNull("no wave step", launcher.findViewById(R.id.upgrade_wave));
        String failed = launcher.getString(R.string.upgrade_failed);
        assertFalse(shows(launcher.getWindow().getDecorView(), failed));
        answer.countDown();
        for (int i = 0; i < 500 && !shows(launcher.getWindow().getDecorView(), failed); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no retry message", shows(launcher.getWindow().getDecorView(), failed));
        assertFalse(launcher.isFinishing());
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
