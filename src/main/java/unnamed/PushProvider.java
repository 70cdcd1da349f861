package unnamed;

/**
 * Which service a push notification came from, for its stats event (RequestParams.provider).
 */
public enum PushProvider {
    DEFAULT, FIREBASE, APPBOY, NATIVE_PUSH, NEWS_FEED, DISCOVER
}
