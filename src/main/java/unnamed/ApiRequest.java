/*
 * Adapts a BaseRequest to the HTTP layer. The constructor picks the retry policy and method from
 * an AuthToken, header setup defers to the wrapped request, and failures and response bodies go to
 * a JsonResponseHandler.
 */
package unnamed;

import java.io.IOException;

public class ApiRequest extends HttpRequest {
    final BaseRequest request;
    private final JsonResponseHandler handler;

    protected ApiRequest(
            BaseRequest request, String url, AuthToken authHeader, JsonResponseHandler handler) {
        // Only GET gets the default retry policy; any other token, such as POST, gets the POST
        // policy.
        super(url, authHeader == AuthToken.GET ? RetryPolicy.DEFAULT : RetryPolicy.POST, HttpTrafficType.API);
        this.method = authHeader.name();
        this.request = request;
        this.handler = handler;
    }

    @Override
    protected void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);
        request.addHeaders(builder);
    }

    @Override
    protected final void onFailure(boolean isTimeout, String message) {
        handler.reportError(message);
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders headers) throws IOException {
        return handler.handleResponse(headers);
    }
}
