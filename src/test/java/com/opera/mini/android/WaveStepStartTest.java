package com.opera.mini.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.opera.android.MiniActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
 * A start after setup, while the startup stage still runs: the launcher shows its wave step until
 * the stage is done, then hands on to the main screen.
 */
@RunWith(ProcessStartRunner.class)
public class WaveStepStartTest {
    private HttpServer pushServer;

    @After
    public void stopPushServer() {
        pushServer.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void waveStepWaitsForTheStartupStageThenOpensMainScreen() throws Exception {
        // The first pushed content, which the startup stage waits for, comes when the test says.
        CountDownLatch answer = new CountDownLatch(1);
        pushServer = startPushServer(answer, 200);
        ProgramStart.markSetupDone();

        Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
        assertNotNull("no wave step", launcher.findViewById(R.id.upgrade_wave));
        // The wave rises while the stage runs; the step stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(launcher.isFinishing());
        answer.countDown();
        for (int i = 0; i < 500 && !launcher.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the wave step did not end", launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiniActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A push server whose content answers with this status once the latch is counted down. */
    static HttpServer startPushServer(CountDownLatch answer, int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content", exchange -> {
            try {
                answer.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + server.getAddress().getPort() + "/content");
        return server;
    }
}
