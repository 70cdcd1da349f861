package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The response that the transports hand to request hooks, caches and listeners.
 */
public class HttpResponse extends HttpHeaders {
    public HttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        super(statusCode, headers, body);
    }
}
