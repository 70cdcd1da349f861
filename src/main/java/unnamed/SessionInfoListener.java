package unnamed;

/**
 * Told when NewsFeedLogger has built new session info for the news host.
 */
public interface SessionInfoListener {
    void onSessionInfoUpdated();
}
