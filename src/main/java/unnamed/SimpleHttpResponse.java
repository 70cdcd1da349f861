/*
 * HttpResponseData holding fixed values. The URL-only constructor gives status -1, an empty MIME
 * type and a null body. withMimeType builds a new response with another response's status, URL and
 * the array its getBody returns, replacing only the MIME type.
 */
package unnamed;

/**
 * Simple implementation of {@link HttpResponseData}.
 */
public final class SimpleHttpResponse implements HttpResponseData {
    private final int statusCode;
    private final String url;
    private final String mimeType;
    private final byte[] body;

    public SimpleHttpResponse(String url) {
        this(url, "");
    }

    private SimpleHttpResponse(String url, String mimeType) {
        this(-1, url, mimeType, null);
    }

    public SimpleHttpResponse(int statusCode, String url, String mimeType, byte[] body) {
        this.statusCode = statusCode;
        this.url = url;
        this.mimeType = mimeType;
        this.body = body;
    }

    public static HttpResponseData withMimeType(HttpResponseData response, String mimeType) {
        return new SimpleHttpResponse(
                response.getStatusCode(),
                response.getUrl(),
                mimeType,
                response.getBody());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public byte[] getBody() {
        // Returns the stored array itself, so a caller's changes to it show in this response.
        return body;
    }
}
