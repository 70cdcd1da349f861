package unnamed;

/**
 * What happened to a push notification, for its stats event (RequestParams.account).
 */
public enum PushEventType {
    RECEIVE, SHOW, CLICK, DROPPED, REMOVED, NOT_SHOWN
}
