package unnamed;

/**
 * Where a push notification came from, for its stats events (RequestConfig.requestMode), and
 * whether a push event came from this device or the server.
 */
public enum PushSource {
    UNKNOWN, NEWSFEED, DISCOVER, NEWS_BACKEND, APPBOY, FIREBASE, LOCAL, SERVER, FACEBOOK
}
