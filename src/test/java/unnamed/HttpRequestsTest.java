package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestsTest {
    private HttpServer server;
    private final List<String> received = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body
                    + (exchange.getRequestHeaders().containsKey("X-Hook") ? " hook=" + exchange.getRequestHeaders().getFirst("X-Hook") : ""));
            boolean found = exchange.getRequestURI().getPath().startsWith("/v1/");
            byte[] reply = (found ? "{\"request_id\":\"r1\",\"echo\":" + (body.isEmpty() ? "null" : body) + "}"
                    : "missing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Runs main-thread tasks until the listener has heard something. */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JsonResponseListener jsonListener() {
        return new JsonResponseListener() {
            @Override
            public void onSuccess(HttpResponse response, JSONObject json) {
                events.add(response.getStatusCode() + " " + json.optString("request_id") + " " + json.opt("echo"));
            }

            @Override
            public void onFailure(boolean retry, String message) {
                events.add("failed " + retry + " " + message);
            }
        };
    }

    @Test
    public void jsonRequestSentThroughTheNewsClientReturnsTheServedObject() throws Exception {
        NetworkClient client = new RequestContext(null).networkClient;
        client.send(new JsonRequest(url("/v1/news/main"), "application/json", "{\"a\":1}"), jsonListener());
        awaitEvent();
        assertEquals("[200 r1 {\"a\":1}]", events.toString());
        assertEquals("[POST /v1/news/main application/json {\"a\":1}]", received.toString());
    }

    @Test
    public void errorStatusReachesTheFailurePath() throws Exception {
        new RequestOptions(new RequestContext(null), (byte) 0).send(new JsonRequest(url("/nothing")), jsonListener());
        awaitEvent();
        assertEquals("[failed false HTTP 404]", events.toString());
        assertEquals("GET /nothing null ", received.get(0));
    }

    @Test
    public void unreachableServerIsAFailureWorthRetrying() throws Exception {
        String unreachable = url("/v1/x");
        server.stop(0);
        new RequestContext(null).networkClient.send(new JsonRequest(unreachable), jsonListener());
        awaitEvent();
        assertEquals("[failed true Network problems]", events.toString());
    }

    @Test
    public void bodyThatIsNoJsonObjectFails() throws Exception {
        server.removeContext("/");
        server.createContext("/", exchange -> {
            byte[] reply = "[1]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        new RequestContext(null).networkClient.send(new JsonRequest(url("/v1/list")), jsonListener());
        awaitEvent();
        assertTrue(events.get(0), events.get(0).startsWith("failed false Invalid JSON"));
    }

    /** Stands for the method enum that callers hand to NewsBackendRequest. */
    enum Verb { DELETE }

    @Test
    public void listenerMayTakeAnErrorStatusItself() throws Exception {
        NewsBackendRequest request = new NewsBackendRequest(url("/gone"), Verb.DELETE, null, null);
        new RequestOptions(new RequestContext(null)).send(request, new RequestListener() {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String body) {
                events.add("success " + body);
            }

            @Override
            public void onHttpFailed(boolean retry, String message) {
                events.add("failed " + message);
            }

            @Override
            public boolean onHttpError(HttpHeaders headers) {
                events.add("error " + headers.statusCode() + " " + headers.getBodyString());
                return true;
            }
        });
        awaitEvent();
        assertEquals("[error 404 missing]", events.toString());
        assertEquals("DELETE /gone null ", received.get(0));
    }

    @Test
    public void failedRequestRetriesTwiceThenReportsOnce() {
        final List<String> failures = new ArrayList<>();
        HttpRequest request = new HttpRequest(url("/v1/x"), HttpTrafficType.GET) {
            @Override
            protected void onFailure(boolean timeout, String message) {
                failures.add(timeout + " " + message);
            }
        };
        assertFalse(request.canRetry(0));
        assertTrue(request.canRetry(3));
        assertTrue(request.canRetry(3));
        assertFalse(request.canRetry(3));
        request.fail(true, "Timeout");
        request.fail(false, "Network problems");
        assertEquals("[true Timeout]", failures.toString());
    }

    @Test
    public void errorStatusFailsAnHttpRequestAndSuccessReachesItsBodyHook() throws IOException {
        final List<String> seen = new ArrayList<>();
        HttpRequest request = new HttpRequest(url("/v1/x")) {
            @Override
            protected boolean onResponseBody(HttpHeaders response) {
                seen.add("body " + response.getBodyString());
                return true;
            }

            @Override
            protected void onFailure(boolean timeout, String message) {
                seen.add("failed " + message);
            }
        };
        request.deliver(new HttpResponse(200, null, "ok".getBytes(StandardCharsets.UTF_8)));
        request.deliver(new HttpResponse(503, null, null));
        assertEquals("[body ok, failed HTTP 503]", seen.toString());
    }

    @Test
    public void headersAndBodyFromTheRequestsOwnHookGoOnTheWire() {
        HttpRequest request = new HttpRequest(url("/v1/hook")) {
            @Override
            protected void prepareRequest(HttpRequestBuilder builder) {
                super.prepareRequest(builder);
                builder.setHeader("X-Hook", "1");
                builder.setBody("application/json", "{\"a\":1}");
            }
        };
        HttpTask task = new HttpTask(request, "test-agent", new TaskListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onResult(int errorCode, boolean isTurboErrorValid) {
            }
        });
        assertTrue(task.start());
        task.run();
        assertEquals("[POST /v1/hook application/json {\"a\":1} hook=1]", received.toString());
    }
}
