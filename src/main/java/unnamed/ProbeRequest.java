/*
 * A GET request that only records the response status. status stays -1 until a result arrives,
 * becomes 0 on failure, and otherwise holds the status code read from the headers.
 */
package unnamed;

import java.io.IOException;

public final class ProbeRequest extends HttpRequest {
    private int status = -1;
    private Result responseHeaders = null;

    public ProbeRequest(String url) {
        super(url, HttpTrafficType.GET);
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);

        builder.setHeader("Accept", "*/*");
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode2 mode, boolean trusted) {
        // Only uncompressed responses are accepted, whatever the trusted flag says.
        return mode == CompressionMode2.NO_COMPRESSION;
    }

    @Override
    protected final void onFailure(boolean redirected, String url) {
        status = 0;
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders response) throws IOException {
        status = response.getStatusCode();

        return true;
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders response) throws IOException {
        return false;
    }
}
