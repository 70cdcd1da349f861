package unnamed;

import java.util.EnumSet;

/**
 * Keeps a stream's CollectionLoader in step with the news session: each new HostConfig that the
 * factory does not count as the same input replaces the loader, which then loads into the
 * stream's collection.
 */
public final class ArticleLoaderTask<T> implements ValueListener<HostConfig> {
    private final Loader<HostConfig> session;
    private final LoaderFactory factory;
    private CollectionLoader<T> loader;
    private ItemCollection<T> collection;

    public ArticleLoaderTask(Loader<HostConfig> session, LoaderFactory factory) {
        this.session = session;
        this.factory = factory;
    }

    /** Starts following the session; loads go into collection. */
    final void attach(ItemCollection<T> collection) {
        if (this.collection == null) {
            this.collection = collection;
            session.addListener(this);
        }
    }

    final void loadMore(EnumSet<LoadOption> options) {
        if (loader != null) {
            loader.loadMore(options);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onValue(HostConfig config) {
        if (loader != null && factory.isSameInput(loader, config)) {
            return;
        }
        if (loader != null) {
            loader.reset();
            loader.setCollection(null);
        }
        loader = factory.createLoader(config);
        loader.setCollection(collection);
        loader.loadMore(null);
    }

    @Override
    public final void onReset() {
        session.addListener(this);
    }
}
