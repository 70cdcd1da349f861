package unnamed;

/**
 * Hears how a request ended: success, or a failure with whether error data came back.
 */
interface ResponseListener {
    void onSuccess();

    void onFailure(boolean hasErrorData, String error);
}
