package unnamed;

/**
 * Implemented by CricketRepository; callbacks passed from SyncCoordinator settle its
 * RequestTracker entries.
 */
public interface RequestQueue2 {
    void enqueue(LoadCallback2 callback);

    void enqueueKeyed(String key, LoadCallback2 callback);

    void enqueueDeferred(String key, LoadCallback2 callback);

    void enqueueReplacing(String key, LoadCallback2 callback);
}
