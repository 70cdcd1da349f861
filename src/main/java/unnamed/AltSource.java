package unnamed;

/**
 * The source of articles the news component loads one at a time (NewsFeedManager), outside any
 * feed.
 */
final class AltSource extends RequestCallback {
    AltSource(NewsFeedComponent component) {
        super(component, "newsfeed_article", null);
    }
}
