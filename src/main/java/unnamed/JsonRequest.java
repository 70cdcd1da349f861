package unnamed;

/**
 * A request whose response is a JSON object, sent through a NetworkClient.
 */
public class JsonRequest extends NewsBackendRequest {
    /** The cache policy that a cacheable response is stored under (CacheMode). */
    public final int cacheMode;
    /** A response the HTTP cache may keep. */
    public boolean shouldCache;
    /** Keeps the connection open for further requests. */
    public boolean keepAlive;
    /** Asks the server for JSON. */
    public boolean expectsJson = true;

    public JsonRequest(String url) {
        this(url, 0, null, null);
    }

    public JsonRequest(String url, String contentType, String body) {
        this(url, 0, contentType, body);
    }

    public JsonRequest(String url, int cacheMode, String contentType, String body) {
        super(url, contentType, body);
        this.cacheMode = cacheMode;
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder builder) {
        addHeaders((HttpRequest) builder);
    }

    protected void addHeaders(HttpRequest request) {
        super.addHeaders((HttpRequestBuilder) request);
        if (expectsJson) {
            request.setHeader("Accept", "application/json");
        }
        request.setHeader("Connection", keepAlive ? "keep-alive" : "close");
    }
}
