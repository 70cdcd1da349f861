package unnamed;

import java.io.IOException;

/**
 * Bridges a BaseRequest onto HttpRequest, passing errors and responses on to the JSON response
 * handler.
 */
public class ApiRequest extends HttpRequest {
    final BaseRequest request;
    private final JsonResponseHandler handler;

    protected ApiRequest(
            BaseRequest request, String url, AuthToken authHeader, JsonResponseHandler handler) {
        super(url, authHeader, HttpMethod2.API);
        this.request = request;
        this.handler = handler;
    }

    @Override
    protected void writeBody(HttpRequestBuilder builder) {
        super.writeBody(builder);
        // Request-specific headers are added after the base class has written its part.
        request.addHeaders(builder);
    }

    @Override
    protected final void onError(boolean isTimeout, String message) {
        // The timeout flag is dropped, so timeouts reach the listener like any other error.
        handler.reportError(message);
    }

    @Override
    protected final boolean handleResponse(HttpHeaders headers) throws IOException {
        return handler.handleResponse(headers);
    }
}
