package unnamed;

import android.content.Context;

/**
 * The Discover feed (StreamManager.getDiscoverFeed()): the news feed component under its own
 * streams, whose keys it owns, so that its lists load and are cached apart from the news feed's.
 * Its streams are the default one and one per NewsCategory (FeedSourceFactory).
 */
public final class DiscoverFeedComponent extends NewsFeedComponent {

    public DiscoverFeedComponent(Context context, Scheduler scheduler, Loader<FeedSettings> accountSource) {
        super(context, scheduler, accountSource);
    }

    /** The default stream, or the factory's one when a factory is given. */
    public final RequestCallback getDefaultSource(FeedSourceFactory factory) {
        return factory == null ? getDefaultSource() : create(factory);
    }

    /** The stream of a NewsCategory, keyed like the news feed's category streams. */
    public final RequestCallback create(FeedSourceFactory factory) {
        NewsCategory category = (NewsCategory) factory;
        return new RequestCallback(this, "newsfeed" + category.id, new FeedCategory(category.id, category.title, false));
    }
}
