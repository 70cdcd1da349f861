package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Runs a queued HttpRequest over a direct HTTP connection on the queue's executor. The outcome
 * goes to the listener (which hands it to the main thread); release() then gives the request its
 * response, or its failure once the queue stops retrying. Subclasses pick the connection, add
 * headers and take over statuses.
 */
class HttpTask implements Task {
    protected final HttpRequest request;
    /** The user agent sent with the request. */
    protected final String origin;
    protected final Reporter reporter;
    protected String errorMessage;
    private HttpConnection connection;
    /** What goes on the wire: the request's headers and body as its prepareRequest hook gives them. */
    private HttpRequestBuilder sent;
    private URL url;
    private HttpResponse response;
    private volatile boolean cancelled;

    HttpTask(HttpRequest request, String origin, TaskListener listener) {
        this.request = request;
        this.origin = origin;
        this.reporter = new Reporter(listener);
    }

    /** False, after failing the request, when its URL cannot be parsed. */
    @Override
    public boolean start() {
        try {
            url = new URL(request.url);
            return true;
        } catch (MalformedURLException e) {
            request.fail(false, "Bad URL: " + request.url);
            return false;
        }
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        errorMessage = null;
        response = null;
        try {
            connection = openConnection(url);
            sent = new HttpRequestBuilder(request.url, request.getMethod());
            request.prepareRequest(sent);
            prepare();
            if (sent.body != null) {
                connection.enableOutput();
                connection.setFixedLength(sent.body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(sent.body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (cancelled || handleStatus(status)) {
                return;
            }
            response = new HttpResponse(status, connection.getHeaderFields(), readBody(status));
            reporter.succeed();
        } catch (SocketTimeoutException e) {
            errorMessage = "Timeout";
            reporter.report(FailureType.TIMEOUT, false);
        } catch (IOException e) {
            errorMessage = "Network problems";
            reporter.report(FailureType.CONNECTION, false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private byte[] readBody(int status) throws IOException {
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            // An error status without a body.
            if (status < 400) {
                throw e;
            }
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return body.toByteArray();
    }

    protected HttpConnection openConnection(URL url) throws IOException {
        return HttpConnection.open(url);
    }

    /** True when the status was handled (and reported) here instead of read as a response. */
    protected boolean handleStatus(int responseCode) {
        return false;
    }

    /** Sets the request's method, timeout, user agent and own headers on the connection. */
    protected void prepare() throws IOException {
        connection.setTimeout(request.policy.timeoutSeconds * 1000);
        connection.setFollowRedirects(true);
        if (connection.urlConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection.urlConnection).setRequestMethod(sent.getMethod());
        }
        setHeader("User-Agent", origin);
        for (String[] header : sent.headers) {
            connection.addHeader(header[0], header[1]);
        }
        if (sent.body != null && sent.contentType != null) {
            setHeader("Content-Type", sent.contentType);
        }
    }

    protected final void setHeader(String name, String value) {
        connection.setHeader(name, value);
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    /** Runs on the main thread once the queue is done with the request. */
    @Override
    public final void release() {
        if (cancelled) {
            return;
        }
        if (response != null) {
            try {
                request.deliver(response);
            } catch (IOException e) {
                request.fail(false, e.getMessage());
            }
        } else {
            request.fail("Timeout".equals(errorMessage), errorMessage != null ? errorMessage : "Network problems");
        }
    }

    /** Tells the listener the outcome of one run. */
    static final class Reporter {
        private final TaskListener listener;

        Reporter(TaskListener listener) {
            this.listener = listener;
        }

        void succeed() {
            listener.onSuccess();
        }

        void report(int failureType, boolean turbo) {
            listener.onResult(failureType, turbo);
        }
    }
}
