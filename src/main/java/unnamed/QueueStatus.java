package unnamed;

/**
 * DEGRADED once the queue has given up on the proxy; NORMAL otherwise.
 */
public enum QueueStatus {
    NORMAL,
    DEGRADED
}
