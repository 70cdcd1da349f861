package unnamed;

/**
 * Hears how a network request ended: success, or an error with whether the request is retried.
 */
interface NetworkCallback {
    void onSuccess();

    void onError(boolean autoRetry, String message);
}
