/*
 * POST request that sends XML and keeps only the response status. It notifies its listener when a
 * status arrives or the request fails. responseCode stays -1 until then, and isForbidden compares
 * it with 403.
 */
package unnamed;

import java.io.IOException;

public final class XmlRequest extends HttpRequest {

    public RequestDoneListener listener;
    public int responseCode = -1;

    public XmlRequest(String url) {
        super(url, RetryPolicy.of(0, 5), HttpTrafficType.POST);
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder request) {
        super.prepareRequest(request);
        request.setHeader("Accept", "*/*");
        request.setHeader("Content-Type", "application/xml");
        // Asks for an uncompressed response: identity is preferred and every other encoding is
        // refused with q=0. acceptsCompression agrees by allowing only NO_COMPRESSION.
        request.setHeader("Accept-Encoding", "identity; q=1.0, *;q=0");
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode2 compressionMode, boolean contentLengthKnown) {
        return compressionMode == CompressionMode2.NO_COMPRESSION;
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders headers) throws IOException {
        // Nothing is taken from the body; the status from the headers is all this request keeps.
        return false;
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders headers) throws IOException {
        setResponseCode(headers.getStatusCode());
        return true;
    }

    @Override
    protected final void onFailure(boolean succeeded, String responseBody) {
        // failures are reported as response code 0
        setResponseCode(0);
    }

    private void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        // Without a listener the code is still stored; only the notification is skipped.
        if (listener != null) {
            listener.onRequestDone();
        }
    }

    public final boolean isForbidden() {
        return responseCode == 403;
    }
}
