package unnamed;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A tracking-URL ping (PingType.DEFAULT_TYPE): a GET that sends and keeps the ads cookies; the
 * callback hears the response status, or 0 when the request failed.
 */
final class StatusTrackingRequest extends HttpRequest {
    private final CookieManager cookieManager;
    private final StatusCallback callback;

    StatusTrackingRequest(CookieManager cookieManager, String url, StatusCallback callback) {
        super(url, HttpTrafficType.GET);
        this.cookieManager = cookieManager;
        this.callback = callback;
    }

    @Override
    protected void prepareRequest(HttpRequestBuilder builder) {
        super.prepareRequest(builder);
        try {
            Map<String, List<String>> cookies =
                    cookieManager.get(URI.create(url), Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> header : cookies.entrySet()) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        } catch (IOException ignored) {
            // Sent without cookies.
        }
    }

    @Override
    protected boolean onResponseHeaders(HttpHeaders response) throws IOException {
        cookieManager.put(URI.create(url), response.getHeaders());
        callback.onStatus(response.getStatusCode());
        return true;
    }

    @Override
    protected void onFailure(boolean timeout, String message) {
        callback.onStatus(0);
    }
}
