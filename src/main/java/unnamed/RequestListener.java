package unnamed;

import java.io.IOException;

/**
 * Hears how an NewsBackendRequest ended, on the main thread.
 */
public abstract class RequestListener {
    /** A 2xx response with its body decoded as UTF-8 ("" when it has none). */
    public abstract void onHttpSuccess(HttpHeaders headers, String body);

    /** retry is true when the request failed on the network and may work later. */
    public abstract void onHttpFailed(boolean retry, String message);

    /**
     * Gets a response with an error status first. True means handled here; false lets
     * onHttpFailed report it.
     */
    public boolean onHttpError(HttpHeaders headers) throws IOException {
        return false;
    }

    /** Gets a redirect (3xx) response that was not followed. True means handled here. */
    public boolean onRedirect(HttpHeaders headers) {
        return false;
    }
}
