/*
 * JSON request that adds caller-supplied HTTP headers on top of those set by the base request.
 */
package unnamed;

import java.util.HashMap;

final class HubHeaderRequest extends JsonRequest {
    private final HashMap<String, String> headers;

    HubHeaderRequest(HashMap<String, String> headers, String url, int cacheMode, String contentType, String body) {
        super(url, cacheMode, contentType, body);
        this.headers = headers;
    }

    @Override
    protected final void addHeaders(HttpRequest httpRequest) {
        super.addHeaders(httpRequest);
        // Base headers are set first, then every pair from the map; an empty map leaves only the
        // base headers.
        for (String name : this.headers.keySet()) {
            httpRequest.setHeader(name, this.headers.get(name));
        }
    }
}
