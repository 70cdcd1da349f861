package unnamed;

import java.io.IOException;
import java.net.CookieManager;

class JsonAdRequest extends AsyncTaskBase2 {
    /**
     * Failure is reported as null, while a 204 gives an empty string, so callers can tell the two
     * apart.
     */
    static final String EMPTY_RESULT = null;
    private static final String TAG = JsonAdRequest.class.getSimpleName();
    private final CookieManager cookieManager;
    private final ResultCallback7<String> listener;

    JsonAdRequest(CookieManager cookieManager, String url, ResultCallback7<String> listener) {
        super(url, RequestMethod.GET);
        this.cookieManager = cookieManager;
        this.listener = listener;
    }

    @Override
    protected final void addHeaders(HttpRequest request) {
        super.addHeaders(request);
        request.setHeader("accept", "application/json");
    }

    @Override
    protected final CookieManager getCookieManager() {
        return this.cookieManager;
    }

    @Override
    protected final boolean shouldCompress(CompressionMode mode, boolean gzipSupported) {
        // OBML compression follows the ad manager setting. Of the other modes, only NO_COMPRESSION
        // returns true.
        if (mode == CompressionMode.OBML) {
            return AppServices.getAdManager().isObmlCompressionEnabled();
        }
        return mode == CompressionMode.NO_COMPRESSION;
    }

    @Override
    protected final boolean handleStatus(HttpResponse response) throws IOException {
        // "No content" is delivered as an empty result
        if (response.getStatusCode() == 204) {
            this.listener.onResult("");
            return true;
        }
        return super.handleStatus(response);
    }

    @Override
    protected final boolean handleBody(HttpResponse response) throws IOException {
        byte[] body = response.getBody();
        // A missing or empty body throws instead of giving a result, so only a 204 gives an empty
        // string.
        if (body == null || body.length == 0) {
            throw new IOException("empty response");
        }
        // The bytes are decoded with the platform default charset.
        this.listener.onResult(new String(body));
        return true;
    }

    @Override
    protected final void onFailure(boolean cancelled, String errorMessage) {
        // Cancellation and errors both reach the listener as null.
        this.listener.onResult(EMPTY_RESULT);
    }
}
