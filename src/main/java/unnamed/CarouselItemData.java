/*
 * A list item that pairs a manager with a channel and caches the City loaded for it, so its holder
 * fetches the City only once.
 */
package unnamed;

public final class CarouselItemData extends ListItem {
    static final int viewType = IoUtils.nextViewType();

    final NewsFeedManager title;
    final Channel source;

    City loadedArticle;

    CarouselItemData(NewsFeedManager title, final Channel source) {
        this.title = title;
        this.source = source;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
