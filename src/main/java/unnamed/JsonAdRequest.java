/*
 * Performs a GET for a JSON ad response and passes exactly one String to the listener in each
 * shown path. That string is "" for HTTP 204, the body text for a non-empty body, and
 * EMPTY_RESULT, which is null, when onFailure runs. Cookies from the given CookieManager are
 * attached to the request, and cookies from the response headers are saved back into it.
 */
package unnamed;

import java.io.IOException;
import java.net.CookieManager;

class JsonAdRequest extends BaseHttpRequest {
    /**
     * null is the failure result, which fetchAd also uses for its "404" pid.
     */
    static final String EMPTY_RESULT = null;
    private static final String TAG = JsonAdRequest.class.getSimpleName();
    private final CookieManager cookieManager;
    private final ResultCallback<String> listener;

    JsonAdRequest(CookieManager cookieManager, String url, ResultCallback<String> listener) {
        super(url, HttpTrafficType.GET);
        this.cookieManager = cookieManager;
        this.listener = listener;
    }

    @Override
    protected final void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        request.setHeader("accept", "application/json");
        // The ad server's cookies kept for this URL go out with the request.
        try {
            // CookieManager.get returns header names, normally "Cookie", mapped to values, and
            // each value is added as its own header. URI.create throws IllegalArgumentException
            // for a malformed URL.
            for (java.util.Map.Entry<String, java.util.List<String>> header : getCookieManager().get(java.net.URI.create(url), java.util.Collections.<String, java.util.List<String>>emptyMap()).entrySet()) {
                for (String value : header.getValue()) {
                    request.addHeader(header.getKey(), value);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // a URL the cookie store cannot read goes out without cookies
        }
    }

    private CookieManager getCookieManager() {
        return this.cookieManager;
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode mode, boolean gzipSupported) {
        // OBML compression follows the ad manager's setting. Apart from that, only no compression
        // is accepted, and gzipSupported is not consulted.
        if (mode == CompressionMode.OBML) {
            return AppServices.getAdManager().isObmlCompressionEnabled();
        }
        return mode == CompressionMode.NO_COMPRESSION;
    }

    @Override
    protected final boolean onResponseHeaders(HttpHeaders response) throws IOException {
        // Cookies are stored before the status is checked, so a 204 response still updates the
        // jar.
        getCookieManager().put(java.net.URI.create(url), response.getHeaders());
        // "No content" is delivered as an empty result
        if (response.getStatusCode() == 204) {
            this.listener.onResult("");
            return true;
        }
        return super.onResponseHeaders(response);
    }

    @Override
    protected final boolean handleResponse(HttpResponse response) throws IOException {
        byte[] body = response.getBody();
        // An empty or missing body is raised as an IOException rather than passed to the listener
        // as "".
        if (body == null || body.length == 0) {
            throw new IOException("empty response");
        }
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        this.listener.onResult(new String(body));
        return true;
    }

    @Override
    protected final void onFailure(boolean cancelled, String errorMessage) {
        this.listener.onResult(EMPTY_RESULT);
    }
}
