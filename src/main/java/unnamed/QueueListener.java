package unnamed;

/**
 * Told the id of each request that the queue starts running.
 */
public interface QueueListener {
    void onActive(int requestId);
}
