package unnamed;

/**
 * Told the ad manager and the scroll ad loader of each feed that AdManager.wrapRequest wraps.
 */
interface ResultHandler {
    void handle(FeedAdManager manager);

    void handle(ScrollAdLoader loader);
}
