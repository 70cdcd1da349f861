package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From the program's start, content the server pushes reaches its loader, which applies it: here
 * the A/B test group.
 */
@RunWith(ProcessStartRunner.class)
public class PushedContentTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("push.content.url");
    }

    private void serve(byte[] body) throws Exception {
        server = serveContent(body);
    }

    /** Serves the pushed content from this machine (ShadowPushContentManager fetches it). */
    static HttpServer serveContent(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("push.content.url",
                "http://push.service.example:" + server.getAddress().getPort() + "/content");
        return server;
    }

    /** One pushed record: the content type, its version, then the A/B test group payload. */
    private static byte[] abTestRecord(String group, String... params) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(1); // enabled
        IoUtils.writeString(payload, group);
        payload.write(params.length / 2);
        for (String param : params) IoUtils.writeString(payload, param);
        return record(CacheType.AB_TESTING, payload);
    }

    static byte[] record(CacheType type, ByteArrayOutputStream payload) throws Exception {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(type.id);
        IoUtils.writeInt(record, 7);
        IoUtils.writeInt(record, payload.size());
        record.write(payload.toByteArray());
        return record.toByteArray();
    }

    @Test
    public void pushedAbTestGroupIsApplied() throws Exception {
        serve(abTestRecord("onboarding-on", "test", "adblock-onboarding", "show_onboarding", "true"));

        // The start's push request fetches the content once the loaders it waits for are loaded.
        ProgramStart.openMainScreen();
        AbTestSettings settings = AbTestSettings.awaitLatch();
        for (int i = 0; i < 2000 && !"onboarding-on".equals(settings.getTestGroup()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("onboarding-on", settings.getTestGroup());
        assertTrue(settings.isAdblockOnboardingEnabled());
    }
}
