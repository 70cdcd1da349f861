package unnamed;

/**
 * Why a push notification was not shown (RequestConfig.cacheMode).
 */
public enum Bound {
    NONE, INVALID_DATA, NOT_SHOWABLE, QUEUE_OVERFLOW
}
