/*
 * An item whose art loads asynchronously; it reports readiness, accepts load listeners and yields
 * an image URL string for a given size.
 */
package unnamed;

public interface ArtSource<Item extends ListItem, Art extends NewsFeedItem> {
    void addListener(ListCallback<Art> listener);

    void removeListener(ListCallback<Art> listener);

    Item getItem();

    boolean isReady();

    boolean isLoading();

    String formatTitle(int width, int height);
}
