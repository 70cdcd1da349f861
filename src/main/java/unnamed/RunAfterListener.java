/*
 * Wraps a RequestListener so a completion action runs after each finished outcome: success,
 * failure, or an error or redirect the wrapped listener reports as handled.
 */
package unnamed;

import java.io.IOException;

final class RunAfterListener extends RequestListener {

    private final RequestListener listener;
    private final Runnable onDone;

    RunAfterListener(RequestListener listener, Runnable onDone) {
        this.listener = listener;
        this.onDone = onDone;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        listener.onHttpSuccess(headers, body);
        onDone.run();
    }

    @Override
    public final void onHttpFailed(boolean isRetryable, String message) {
        listener.onHttpFailed(isRetryable, message);
        onDone.run();
    }

    @Override
    public final boolean onHttpError(HttpHeaders headers) throws IOException {
        // onDone runs only when the wrapped listener returns true. On false it is held back and
        // false is passed on, so e.g. SerialRequestQueue does not move to its next request yet. An
        // IOException from the listener also skips it.
        if (listener.onHttpError(headers)) {
            onDone.run();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onRedirect(HttpHeaders headers) {
        if (listener.onRedirect(headers)) {
            onDone.run();
            return true;
        }
        return false;
    }
}
