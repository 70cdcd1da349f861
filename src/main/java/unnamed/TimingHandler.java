/*
 * HTTP client that stamps the uptime clock at the start of each execute call and otherwise leans
 * on BaseHttpClient. Response, header and content handling return whatever the base class returns.
 * Failures count as handled only when the base class handles them, and OBML compression is never
 * offered.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.CookieManager;

final class TimingHandler extends BaseHttpClient {

    private long startTimeMillis;

    TimingHandler(HttpClientConfig config, CookieManager cookieManager) {
        super(config, cookieManager);
    }

    @Override
    public final void execute(HttpRequestBuilder requestBuilder) {
        // Uptime rather than wall-clock time, so clock changes do not affect the stamp. Each
        // execute overwrites the previous one.
        startTimeMillis = SystemClock.uptimeMillis();
        super.execute(requestBuilder);
    }

    @Override
    protected final boolean handleFailure(int failureType) {
        // When the base class does not handle the failure, every failure type ends in false.
        if (super.handleFailure(failureType))
            return true;

        if (failureType == FailureType.CONNECTION) {
            int result = HttpConstants.CONNECTION_ERROR;
        } else if (failureType == FailureType.NETWORK || failureType == FailureType.INTERRUPTED) {
            int result = HttpConstants.NETWORK_ERROR;
        } else {
            int result = HttpConstants.FAILURE;
        }

        return false;
    }

    @Override
    protected final boolean handleResponse(HttpHeaders httpHeaders) throws IOException {
        if (super.handleResponse(httpHeaders)) {
            int result = HttpConstants.SUCCESS;
            return true;
        }
        int result = HttpConstants.FAILURE;

        return false;
    }

    @Override
    protected final boolean supportsCompression(CompressionMode2 compressionMode, boolean repeatable) {
        // OBML is refused outright; any other mode is decided by the base class with the same
        // arguments.
        if (compressionMode == CompressionMode2.OBML) {
            return false;
        }

        return super.supportsCompression(compressionMode, repeatable);
    }

    @Override
    protected final boolean handleHeaders(HttpHeaders requestHeaders) throws IOException {
        if (super.handleHeaders(requestHeaders)) {
            int result = HttpConstants.SUCCESS;
            return true;
        }
        return false;
    }

    @Override
    protected final boolean handleContent(HttpHeaders requestHeaders) {
        if (super.handleContent(requestHeaders)) {
            int result = HttpConstants.SUCCESS;
            return true;
        }
        return false;
    }

    @Override
    protected final void onFinished() {
        int result = HttpConstants.FAILURE;
    }
}
