package com.opera.mini.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.CacheType;
import unnamed.IoUtils;
import unnamed.ProcessStartRunner;

/**
 * First-run setup with a first push that holds a language list and a consent text: setup adds the
 * language step, and the consent choice takes the place of the terms.
 */
@RunWith(ProcessStartRunner.class)
public class PushedSetupStepsTest {
    private HttpServer pushServer;

    @After
    public void stopPushServer() {
        pushServer.stop(0);
        System.clearProperty("push.content.url");
    }

    private static void writeRecord(ByteArrayOutputStream out, CacheType type, byte[] payload) throws Exception {
        out.write(type.id);
        IoUtils.writeInt(out, 1);
        IoUtils.writeInt(out, payload.length);
        out.write(payload);
    }

    @Test
    public void pushedLanguageListAndConsentTextAddTheirSteps() throws Exception {
        ByteArrayOutputStream consent = new ByteArrayOutputStream();
        IoUtils.writeString(consent, "Your data");
        IoUtils.writeString(consent, "We use your data to choose the ads you see.");
        IoUtils.writeInt(consent, 3);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeRecord(body, CacheType.LANG_LIST, "de,fr".getBytes(StandardCharsets.UTF_8));
        writeRecord(body, CacheType.FOR_YOUR_INFORMATION, consent.toByteArray());
        pushServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pushServer.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                body.writeTo(out);
            }
        });
        pushServer.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + pushServer.getAddress().getPort() + "/content");

        Browser launcher = Robolectric.buildActivity(Browser.class).setup().get();
        Set<String> steps = new LinkedHashSet<>();
        for (int step = 1; step <= 40 && !launcher.isFinishing(); step++) {
            for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
                steps.add(fragment.getClass().getSimpleName());
            }
            View choice = StartTest.findChoice(launcher.getWindow().getDecorView());
            if (choice != null) {
                choice.performClick();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        System.out.println("Setup steps: " + steps);
        assertTrue("setup did not end", launcher.isFinishing());
        assertTrue(steps.contains("LanguageFragment"));
        assertTrue(steps.contains("PersonalizedAdsFragment"));
        assertFalse(steps.contains("TermsFragment"));
    }
}
