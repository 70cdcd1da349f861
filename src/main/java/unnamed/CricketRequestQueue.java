/*
 * Queues fetch jobs that report through a LoadResultCallback, either unkeyed or under a key in
 * three modes.
 */
package unnamed;

public interface CricketRequestQueue {
    void enqueue(LoadResultCallback callback);

    void enqueueKeyed(String key, LoadResultCallback callback);

    void enqueueDeferred(String key, LoadResultCallback callback);

    void enqueueReplacing(String key, LoadResultCallback callback);
}
