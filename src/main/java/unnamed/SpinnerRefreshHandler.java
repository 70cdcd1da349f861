package unnamed;

/**
 * Starts a refresh and reports its boolean outcome to the given callback.
 */
interface SpinnerRefreshHandler {
    void refresh(ResultCallback<Boolean> callback);
}
