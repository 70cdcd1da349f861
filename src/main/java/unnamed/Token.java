package unnamed;

/**
 * What happened to a push notification, for its stats event (RequestConfig.requestType).
 */
public enum Token {
    RECEIVE, DISPLAY, REFRESH, DISMISS, REMOVE, DISCARDED, INITIAL, RETRY, OPENED, SILENT
}
