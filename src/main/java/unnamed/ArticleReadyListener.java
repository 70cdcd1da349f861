package unnamed;

/**
 * Told when NewsFeedManager's current article has loaded its sections.
 */
public interface ArticleReadyListener {
    void onArticleReady();
}
