package unnamed;

/**
 * Why a push notification was dropped, removed or not shown (RequestParams.filter).
 */
public enum PushEventReason {
    QUEUE_FULL, LIMIT_EXCEEDED, WRONG_BACKEND, ALREADY_SEEN, ALREADY_IN_FEED
}
