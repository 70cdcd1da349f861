package unnamed;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs one request for a queue that keeps its own cookies (CookieRequestQueue). The transport calls
 * execute with what it sends, then one step per stage of the answer; each step hands on to the
 * request's hooks and returns true when the stage went through.
 */
public class BaseHttpClient {
    protected final HttpClientConfig config;
    protected final CookieManager cookieManager;

    public BaseHttpClient(HttpClientConfig config, CookieManager cookieManager) {
        this.config = config;
        this.cookieManager = cookieManager;
    }

    /** Fills what the transport sends: the request's headers and body, then the cookies kept for its URL. */
    public void execute(HttpRequestBuilder requestBuilder) {
        config.request.prepareRequest(requestBuilder);
        try {
            Map<String, List<String>> cookies = cookieManager.get(URI.create(requestBuilder.url), Collections.<String, List<String>>emptyMap());
            for (Map.Entry<String, List<String>> header : cookies.entrySet()) {
                for (String value : header.getValue()) {
                    requestBuilder.addHeader(header.getKey(), value);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // A URL the cookie store cannot read goes out without cookies.
        }
    }

    /** A transport failure (a FailureType): true when the request is tried again, else it fails. */
    protected boolean handleFailure(int failureType) {
        if (config.request.canRetry(failureType)) {
            return true;
        }
        config.request.fail(failureType == FailureType.TIMEOUT, "Request failed (" + failureType + ")");
        return false;
    }

    /** The answer has arrived: its cookies are kept; true when its status is a success. */
    protected boolean handleResponse(HttpHeaders httpHeaders) throws IOException {
        try {
            cookieManager.put(URI.create(config.request.url), httpHeaders.getHeaders());
        } catch (IllegalArgumentException e) {
            // A URL the cookie store cannot read keeps no cookies.
        }
        int status = httpHeaders.getStatusCode();
        return status >= 200 && status < 300;
    }

    protected boolean supportsCompression(CompressionMode2 compressionMode, boolean repeatable) {
        return config.request.supports(compressionMode, repeatable);
    }

    /** The status and headers go to the request: true when it has handled the answer with them. */
    protected boolean handleHeaders(HttpHeaders requestHeaders) throws IOException {
        return config.request.onResponseHeaders(requestHeaders);
    }

    /** The body goes to the request: true when it has handled it; a body it cannot read fails it. */
    protected boolean handleContent(HttpHeaders requestHeaders) {
        try {
            return config.request.onResponseBody(requestHeaders);
        } catch (IOException e) {
            config.request.fail(false, e.getMessage());
            return false;
        }
    }

    /** Called once the request has ended, whichever way. */
    protected void onFinished() {
    }
}
