package unnamed;

/**
 * Told the ad manager and the scroll ad loader of each feed that AdManager.wrapRequest wraps.
 */
interface ResultHandler {
    void handle(AdManager2 manager);

    void handle(ScrollAdLoader loader);
}
