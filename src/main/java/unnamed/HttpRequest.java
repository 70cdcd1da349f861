package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An outgoing HTTP request: its URL, headers and body, and the hooks through which a transport
 * asks it how to be sent and hands it the response. A failure reaches onFailure once.
 */
public class HttpRequest {
    private static final AtomicInteger nextId = new AtomicInteger();

    public final String url;
    public final int id = nextId.incrementAndGet();
    public final RetryPolicy policy;
    /** The kind of traffic the request makes. */
    public final HttpTrafficType type;
    /**
     * Set while a transport runs the request; cancel() reaches the transport through it. Raw, so
     * that a callback typed for a subclass (BaseHttpRequest) fits too.
     */
    @SuppressWarnings("rawtypes")
    public ResultCallback callback;

    /** Header names and values in the order they were set. */
    final List<String[]> headers = new ArrayList<>();
    String contentType;
    byte[] body;
    /** Null sends POST when there is a body and GET otherwise. */
    String method;
    private int attempts;
    private boolean failed;

    public HttpRequest(String url) {
        this(url, RetryPolicy.DEFAULT, HttpTrafficType.DEFAULT);
    }

    public HttpRequest(String url, HttpTrafficType type) {
        this(url, RetryPolicy.DEFAULT, type);
    }

    public HttpRequest(String url, RetryPolicy policy, HttpTrafficType type) {
        this.url = url;
        this.policy = policy;
        this.type = type;
    }

    /** Replaces every value of the named header. */
    public final void setHeader(String name, String value) {
        removeHeader(name);
        addHeader(name, value);
    }

    public final void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    final void removeHeader(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
    }

    public final void setBody(String body) {
        setBody(contentType, body);
    }

    public final void setBody(String contentType, String body) {
        setBody(contentType, body != null ? body.getBytes(StandardCharsets.UTF_8) : null);
    }

    public final void setBody(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    public final void setBody(byte[] body) {
        this.body = body;
    }

    public final String getMethod() {
        return method != null ? method : body != null ? "POST" : "GET";
    }

    /** Whether the transport lets the request set its own headers. */
    public boolean allowsCustomHeaders() {
        return true;
    }

    /** Copies this request's headers and body into what the transport sends. */
    protected void prepareRequest(HttpRequestBuilder builder) {
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        if (body != null) {
            builder.setBody(contentType, body);
        }
    }

    /** Whether the request may go out in the given compression mode. */
    protected boolean acceptsCompression(CompressionMode2 mode, boolean trusted) {
        return true;
    }

    public final boolean supports(CompressionMode2 mode, boolean trusted) {
        return acceptsCompression(mode, trusted);
    }

    /**
     * Called with the status and headers first. True means the response is fully handled; false
     * lets onResponseBody handle it. A status other than 2xx fails the request.
     */
    protected boolean onResponseHeaders(HttpHeaders response) throws IOException {
        int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            fail(false, response.getErrorMessage());
            return true;
        }
        return false;
    }

    /** True when the body was handled. A false return fails the request. */
    protected boolean onResponseBody(HttpHeaders response) throws IOException {
        return false;
    }

    /** Runs once, on a final failure. */
    protected void onFailure(boolean timeout, String message) {
    }

    /** Told the FailureType of each failed attempt; true lets the request try again. */
    protected boolean handleFailure(int errorType) {
        return shouldRetry();
    }

    protected boolean shouldRetry() {
        return true;
    }

    /** Counts an attempt that failed with errorCode; true while the request may try again. */
    public final boolean canRetry(int errorCode) {
        return errorCode != 0 && handleFailure(errorCode) && attempts++ < policy.retries;
    }

    /** True once an attempt failed and the request is sent again. */
    public final boolean isRetry() {
        return attempts > 0;
    }

    public final void fail(boolean timeout, String message) {
        if (!failed) {
            failed = true;
            onFailure(timeout, message);
        }
    }

    /** Stops the transport running the request, if any. */
    @SuppressWarnings("unchecked")
    public final void cancel() {
        ResultCallback<HttpRequest> running = callback;
        if (running != null) {
            running.onResult(this);
        }
    }

    /**
     * Hands a whole response to the hooks: the headers, then the body. A response that neither
     * handles fails the request.
     */
    public final void deliver(HttpHeaders response) throws IOException {
        if (!onResponseHeaders(response) && !onResponseBody(response)) {
            fail(false, "Unhandled response");
        }
    }
}
