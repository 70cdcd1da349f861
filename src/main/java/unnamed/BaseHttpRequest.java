package unnamed;

import java.io.IOException;

/**
 * An HttpRequest whose hooks see what the transport sends as an HttpRequest and the response as
 * an HttpResponse.
 */
public abstract class BaseHttpRequest extends HttpRequest {
    protected BaseHttpRequest(String url, HttpTrafficType type) {
        super(url, type);
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        prepareRequest((HttpRequest) builder);
    }

    /** Adds headers and body to what is sent. */
    protected void prepareRequest(HttpRequest request) {
        super.prepareRequest((HttpRequestBuilder) request);
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode2 mode, boolean trusted) {
        return acceptsCompression(CompressionMode.valueOf(mode.name()), trusted);
    }

    protected boolean acceptsCompression(CompressionMode mode, boolean trusted) {
        return true;
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders response) throws IOException {
        return handleResponse((HttpResponse) response);
    }

    /** True when the response was handled; false fails the request. */
    protected boolean handleResponse(HttpResponse response) throws IOException {
        return false;
    }
}
