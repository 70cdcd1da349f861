/*
 * Request handler that notes when each request starts and otherwise defers to the base handler's
 * checks. Every override asks the base implementation first and returns its verdict.
 * handleErrorCode reports any code the base does not handle as unhandled, whether it is a timeout,
 * network, connection or other error.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.CookieManager;

final class TimedRequest extends BaseRequestHandler {

    /**
     * Set on each onRequest, so it holds the start of the latest request.
     */
    private long startTime;

    TimedRequest(RequestSettings settings, CookieManager manager) {
        super(settings, manager);
    }

    @Override
    public final void onRequest(HttpRequest request) {
        // uptimeMillis is a monotonic clock unaffected by wall-clock changes; the time is stamped
        // before delegating.
        startTime = SystemClock.uptimeMillis();
        super.onRequest(request);
    }

    @Override
    protected final boolean validateResponse(HttpResponse response) throws IOException {
        if (super.validateResponse(response)) {
            RequestResult result = RequestResult.SUCCESS;
            return true;
        }
        return false;
    }

    @Override
    protected final boolean checkResponse(HttpResponse response) throws IOException {
        if (super.checkResponse(response)) {
            RequestResult result = RequestResult.SUCCESS;
            return true;
        }
        RequestResult result = RequestResult.FAILURE;
        return false;
    }

    @Override
    protected final boolean handleErrorCode(int errorCode) {
        // True only when the base handler took the code.
        if (super.handleErrorCode(errorCode)) {
            return true;
        }

        switch (errorCode) {
            case RequestType.TIMEOUT: {
                RequestResult result = RequestResult.FAILURE_TIMEOUT;
                break;
            }
            case RequestType.NETWORK:
            case RequestType.CONNECTION: {
                RequestResult result = RequestResult.FAILURE_NETWORK;
                break;
            }
            default: {
                RequestResult result = RequestResult.FAILURE;
                break;
            }
        }

        return false;
    }

    @Override
    protected final boolean handleCached(HttpResponse response) {
        if (super.handleCached(response)) {
            RequestResult result = RequestResult.SUCCESS;
            return true;
        }
        return false;
    }

}
