package com.opera.mini.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.CommentsJobTest;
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
        // The push server fails, when the test says.
        CountDownLatch answer = new CountDownLatch(1);
        pushServer = WaveStepStartTest.startPushServer(answer, 500);
        ProgramStart.markSetupDone();

        Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
        assertNotNull("no wave step", launcher.findViewById(R.id.upgrade_wave));
        String failed = launcher.getString(R.string.upgrade_failed);
        assertFalse(CommentsJobTest.shows(launcher.getWindow().getDecorView(), failed));
        answer.countDown();
        for (int i = 0; i < 500 && !CommentsJobTest.shows(launcher.getWindow().getDecorView(), failed); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no retry message", CommentsJobTest.shows(launcher.getWindow().getDecorView(), failed));
        assertFalse(launcher.isFinishing());
    }
}
