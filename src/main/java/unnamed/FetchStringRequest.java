/*
 * A GET request asking for JSON that hands its listener the response body as a String. The
 * listener gets null on failure, an empty string for status 204, and the body text otherwise.
 */
package unnamed;

import java.io.IOException;

class FetchStringRequest extends HttpRequest {
    private static final String TAG = FetchStringRequest.class.getSimpleName();

    private final ResultCallback<String> listener;

    FetchStringRequest(String url, ResultCallback<String> listener) {
        super(url, HttpTrafficType.GET);
        this.listener = listener;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);
        builder.setHeader("accept", "application/json");
    }

    @Override
    protected final void onFailure(boolean redirected, String url) {
        listener.onResult(null);
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders response) throws IOException {
        // 204 No Content is delivered as an empty string
        if (response.getStatusCode() == 204) {
            listener.onResult("");
            return true;
        }
        return super.onResponseHeaders(response);
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders response) throws IOException {
        final byte[] data = response.getBody();

        // A non-204 response with no body becomes an IOException instead of an empty string, so an
        // empty string from this class means status 204.
        if (data == null || data.length == 0) {
            throw new IOException("empty response");
        }

        // new String(data) decodes the bytes with the platform default charset.
        listener.onResult(new String(data));
        return true;
    }
}
