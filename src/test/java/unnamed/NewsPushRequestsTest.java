package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** News push requests (CookieRequestQueue): the backend's cookies go back with later requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsPushRequestsTest {
    private HttpServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (path.equals("/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
            }
            byte[] reply = String.valueOf(cookie).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void send(NewsRequestQueue queue, String path) {
        queue.send(new NewsBackendRequest("http://localhost:" + server.getAddress().getPort() + path), new RequestListener() {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String body) {
                results.add(body);
            }

            @Override
            public void onHttpFailed(boolean retry, String message) {
                results.add("failed " + retry);
            }
        });
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cookiesSetByTheBackendAreSentBack() throws Exception {
        CookieRequestQueue queue = new CookieRequestQueue(new CookieManager(), new TimingHandlerFactory());
        send(queue, "/login");
        awaitResults(1);
        send(queue, "/feed");
        awaitResults(2);
        assertEquals("[null, sid=42]", results.toString());
    }

    @Test
    public void anErrorStatusFailsWithoutRetry() throws Exception {
        send(new CookieRequestQueue(new CookieManager(), new TimingHandlerFactory()), "/missing");
        awaitResults(1);
        assertEquals("[failed false]", results.toString());
    }
}
