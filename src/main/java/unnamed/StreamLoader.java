package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one stream's items into its stored list (StreamCache) through the stream's
 * ArticleLoaderTask. Each ItemLoader registered in states asks for refresh, newer or older items;
 * when a load ends every loader that asked hears onLoaded with the items it brought.
 */
public final class StreamLoader<T> implements ItemCollection<T> {
    public final Scheduler scheduler;
    final Map<ItemLoader, LoadState> states = new HashMap<>();
    private final ArticleLoaderTask<T> task;
    private final StreamItemStore<T> store;
    private final List<T> loaded = new ArrayList<>();
    /** When the last load succeeded, -1 before any. */
    long timestamp = -1;

    public StreamLoader(ArticleLoaderTask<T> task, Scheduler scheduler, StreamItemStore<T> store) {
        this.task = task;
        this.scheduler = scheduler;
        this.store = store;
    }

    /** The stream's component attached it: loads follow the news session from now on. */
    final void attach() {
        task.attach(this);
    }

    /** Run on the scheduler after an ItemLoader asked for a load. */
    final void load(ItemLoader itemLoader, EnumSet<LoadOption> options) {
        task.loadMore(options);
    }

    final void clearItems() {
        store.replaceAll(new ArrayList<T>());
        store.save();
        timestamp = -1;
    }

    @Override
    public final Collection<LoadState> getStates() {
        return states.values();
    }

    @Override
    public final List<T> getItems() {
        return store.getItems();
    }

    @Override
    public final void appendItems(List<T> items) {
        store.addAllFirst(items);
        loaded.addAll(items);
    }

    @Override
    public final void replaceItems(List<T> items) {
        store.addAll2(items);
        loaded.addAll(items);
    }

    @Override
    public final void clear() {
        finish(false);
    }

    @Override
    public final void update(boolean hasMore, boolean success) {
        if (success) {
            timestamp = System.currentTimeMillis();
            store.save();
        }
        finish(success);
    }

    /** Each loader that asked hears the items this load brought, or null when it failed. */
    private void finish(boolean success) {
        List<T> batch = success ? new ArrayList<>(loaded) : null;
        loaded.clear();
        for (Map.Entry<ItemLoader, LoadState> entry : new ArrayList<>(states.entrySet())) {
            EnumSet<LoadMode> modes = entry.getValue().take();
            if (!modes.isEmpty()) {
                entry.getKey().onLoaded(modes, (List) batch, (List) getItems());
            }
        }
    }

    /**
     * The load an ItemLoader asked for, run on its stream's scheduler.
     */
    static final class LoadTask implements Runnable {
        private final StreamLoader<?> loader;
        private final ItemLoader itemLoader;
        private final EnumSet<LoadOption> options;

        LoadTask(StreamLoader<?> loader, ItemLoader itemLoader, EnumSet<LoadOption> options) {
            this.loader = loader;
            this.itemLoader = itemLoader;
            this.options = options;
        }

        @Override
        public final void run() {
            loader.load(itemLoader, options);
        }
    }

    /**
     * The attach notification of a stream, run on the stream's scheduler.
     */
    static final class AttachTask implements Runnable {
        final StreamLoader<?> loader;
        private final Runnable notification;

        AttachTask(StreamLoader<?> loader, Runnable notification) {
            this.loader = loader;
            this.notification = notification;
        }

        @Override
        public final void run() {
            notification.run();
        }
    }
}
