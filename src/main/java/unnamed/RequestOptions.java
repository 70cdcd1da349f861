package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests of a RequestContext over HTTP on a background thread and reports each outcome
 * on the main thread.
 */
public final class RequestOptions implements NetworkClient, NewsRequestQueue {
    private static final Executor executor = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 30000;

    final RequestContext context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestOptions(RequestContext context) {
        this.context = context;
    }

    public RequestOptions(RequestContext context, byte unused) {
        this(context);
    }

    @Override
    public final void send(JsonRequest request, final JsonResponseListener listener) {
        send(request, new RequestListener() {
            @Override
            public void onHttpSuccess(HttpHeaders headers, String body) {
                try {
                    listener.onSuccess((HttpResponse) headers, new JSONObject(body));
                } catch (JSONException e) {
                    listener.onFailure(false, "Invalid JSON in response: " + e.getMessage());
                }
            }

            @Override
            public void onHttpFailed(boolean retry, String message) {
                listener.onFailure(retry, message);
            }
        });
    }

    @Override
    public final void send(final NewsBackendRequest request, final RequestListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse response = fetch(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(response, listener);
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpFailed(true, e instanceof SocketTimeoutException
                                    ? "Timeout" : "Network problems");
                        }
                    });
                }
            }
        });
    }

    private static void deliver(HttpResponse response, RequestListener listener) {
        int status = response.getStatusCode();
        if (status >= 200 && status < 300) {
            String body = response.getBodyString();
            listener.onHttpSuccess(response, body != null ? body : "");
            return;
        }
        try {
            if (status / 100 == 3 ? listener.onRedirect(response) : listener.onHttpError(response)) {
                return;
            }
        } catch (IOException e) {
            // Reported below like any other error status.
        }
        listener.onHttpFailed(false, response.getErrorMessage());
    }

    /** Runs the request and reads the whole response; an error status is a response too. */
    static HttpResponse fetch(NewsBackendRequest request) throws IOException {
        HttpRequestBuilder builder = request.build();
        HttpConnection connection = HttpConnection.open(new URL(request.url));
        try {
            connection.setTimeout(TIMEOUT_MS);
            connection.setFollowRedirects(true);
            connection.applyDefaults();
            connection.applyHeaders();
            if (connection.urlConnection instanceof java.net.HttpURLConnection) {
                ((java.net.HttpURLConnection) connection.urlConnection).setRequestMethod(builder.getMethod());
            }
            for (String[] header : builder.headers) {
                connection.addHeader(header[0], header[1]);
            }
            if (builder.body != null) {
                if (builder.contentType != null) {
                    connection.setHeader("Content-Type", builder.contentType);
                }
                connection.enableOutput();
                connection.setFixedLength(builder.body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(builder.body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                // An error status without a body.
                if (status < 400) {
                    throw e;
                }
                return new HttpResponse(status, connection.getHeaderFields(), null);
            }
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return new HttpResponse(status, connection.getHeaderFields(), body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
