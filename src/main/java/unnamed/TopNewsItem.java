/*
 * Row for a top-news-only network or publisher source, carrying its id; these rows are never
 * locked.
 */
package unnamed;

public final class TopNewsItem extends NewsSourceItem {
    public final int sourceId;

    TopNewsItem(NetworkNewsSource source) {
        super(source.title, source.selected, false);
        sourceId = source.id;
    }

    TopNewsItem(PublisherNewsSource source) {
        super(source.title, source.selected, false);
        sourceId = source.id;
    }
}
