package unnamed;

/**
 * What a transport sends for a request: the request's hooks fill in headers and body.
 */
public class HttpRequestBuilder extends HttpRequest {
    /** method: GET, POST, PUT or DELETE, or null to choose by whether a body is set. */
    public HttpRequestBuilder(String url, String method) {
        super(url);
        this.method = method;
    }
}
