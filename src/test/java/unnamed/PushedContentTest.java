package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Content the server pushes reaches its loader, which applies it: here the A/B test group. */
@RunWith(ProcessStartRunner.class)
@Config(application = Application.class)
public class PushedContentTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("push.content.url");
    }

    private void serve(byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + server.getAddress().getPort() + "/content");
    }

    /** One pushed record: the content type, its version, then the A/B test group payload. */
    private static byte[] abTestRecord(String group, String... params) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(1); // enabled
        IoUtils.writeString(payload, group);
        payload.write(params.length / 2);
        for (String param : params) IoUtils.writeString(payload, param);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(CacheType.AB_TESTING.id);
        IoUtils.writeInt(record, 7);
        IoUtils.writeInt(record, payload.size());
        record.write(payload.toByteArray());
        return record.toByteArray();
    }

    private static List<Boolean> update() throws Exception {
        final List<Boolean> results = new ArrayList<>();
        PushContentManager.maybeUpdate(new PushContentCallback() {
            @Override
            public void onResult(boolean success) {
                results.add(success);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void pushedAbTestGroupIsApplied() throws Exception {
        AppServices.init(RuntimeEnvironment.getApplication());
        MainThreadScheduler.setFlags(16);
        AbTestSettings settings = AbTestSettings.awaitLatch();
        settings.getContentUnchecked();
        // The loader hooks up to pushed content on the main thread once its disk load is handed on.
        for (int i = 0; i < 500 && !settings.loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(settings.isAdblockOnboardingEnabled());

        serve(abTestRecord("onboarding-on", "test", "adblock-onboarding", "show_onboarding", "true"));

        assertEquals("[true]", update().toString());
        assertTrue(settings.isAdblockOnboardingEnabled());
        assertEquals("onboarding-on", settings.getTestGroup());
    }
}
