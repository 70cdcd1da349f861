package unnamed;

/** Hears the outcome of one tracking-URL ping: the HTTP status, or 0 / a negative WebView error code on failure. */
public interface StatusCallback {
    void onStatus(int status);
}
