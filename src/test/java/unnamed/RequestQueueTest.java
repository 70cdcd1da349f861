package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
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

/** A request handed to the app's HTTP queue is fetched and its answer reaches the request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestQueueTest {
    private HttpServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/ping");
            byte[] reply = (found ? "pong" : "missing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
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

    private HttpRequest request(String path) {
        return new HttpRequest("http://localhost:" + server.getAddress().getPort() + path, HttpTrafficType.GET) {
            @Override
            protected boolean onResponseBody(HttpHeaders response) {
                results.add(response.getStatusCode() + " " + new String(response.getBody(), StandardCharsets.UTF_8));
                return true;
            }

            @Override
            protected void onFailure(boolean timeout, String message) {
                results.add("failed");
            }
        };
    }

    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void submittedRequestsAreFetchedAndAnswered() throws Exception {
        RequestQueue queue = AppServices.getRequestQueue();
        queue.submit(request("/ping"));
        awaitResults(1);
        assertEquals("[200 pong]", results.toString());

        // A status other than 2xx fails the request instead of handing it the body.
        queue.submit(request("/nothing"));
        awaitResults(2);
        assertEquals("[200 pong, failed]", results.toString());
    }
}
