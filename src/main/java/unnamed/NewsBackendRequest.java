package unnamed;

/**
 * A request of the news backend: GET, or POST when it carries a body. Subclasses add headers
 * through addHeaders; a transport runs it and reports to a RequestListener.
 */
public class NewsBackendRequest {
    public final String url;
    /**
     * The HTTP method as an enum constant named after it (GET, POST, PUT, DELETE); null sends POST
     * when there is a body and GET otherwise.
     */
    public final Enum<?> method;
    public final String contentType;
    public final String body;
    /** A cacheable response may be stored and served by the HTTP cache. */
    public boolean cacheable;
    /** A silent request reports no failure to the user. */
    public boolean silent;

    public NewsBackendRequest(String url) {
        this(url, (Enum<?>) null, null, null);
    }

    public NewsBackendRequest(String url, String contentType, String body) {
        this(url, (Enum<?>) null, contentType, body);
    }

    public NewsBackendRequest(String url, Enum<?> method, String contentType, String body) {
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.body = body;
    }

    /** Adds the content type of the body, if any. */
    protected void addHeaders(HttpRequestBuilder builder) {
        if (body != null) {
            builder.setBody(contentType, body);
        }
    }

    /** Whether the response may come in the given compression mode. */
    protected boolean matchesCompression(CompressionMode2 mode) {
        return true;
    }

    final HttpRequestBuilder build() {
        HttpRequestBuilder builder = new HttpRequestBuilder(url, method != null ? method.name() : null);
        addHeaders(builder);
        return builder;
    }
}
