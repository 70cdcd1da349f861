/*
 * Base for a paged video feed source that turns loaded news into NewsVideoItem rows. A ListBinding
 * made by attachLoader calls the subclass's loadMore when it wants more data. The subclass hands
 * results to appendItems, which filters out repeats, appends, reports the inserted range to data
 * observers and then moves the state to LOADED for state listeners. The header model is the
 * factory given at construction.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemSource implements FeedSource {
    /**
     * Rows in display order; appendItems only adds NewsVideoItem entries, which the cast in isNew
     * relies on.
     */
    final List<ListItem> items = new ArrayList<>();
    private final ItemNotifier changeNotifier = new ItemNotifier();
    private final ListenerList<ActionCallback> observers =
        new ListenerList<>();
    protected final NewsFeedManager context;
    private final ImageLoadPolicy tracker;
    private final PlayerController imageLoader;
    private final ViewHolderFactory2 viewFactory;
    private final FeedPage section;
    /**
     * Starts at LOADING, so listeners see a change only when setLoadState is given another value.
     */
    private int loadState = FeedMode.LOADING;

    BaseItemSource(ViewHolderFactory2 viewFactory,
                   NewsFeedManager context,
                   ImageLoadPolicy tracker,
                   PlayerController imageLoader,
                   FeedPage section) {
        this.viewFactory = viewFactory;
        this.context = context;
        this.tracker = tracker;
        this.imageLoader = imageLoader;
        this.section = section;
    }

    public final ListBinding attachLoader(RecyclerView recyclerView) {
        ListBinding loader = new ListBinding(this, recyclerView);
        loader.setLoadHook(new LoadHook() {
            @Override
            public final Runnable createTask(final ResultCallback<Boolean> callback) {
                return new Runnable() {
                    @Override
                    public final void run() {
                        BaseItemSource.this.loadMore(callback);
                    }
                };
            }
        });
        return loader;
    }

    /**
     * Example: with 3 rows held and children of two unseen ExtendedNews plus one other item, two
     * rows are added at indices 3 and 4, and notifyInserted gets 3 with that list of two. The
     * range and LOADED are reported even when nothing passed the filter.
     */
    protected void appendItems(List<NewsFeedItem> children) {
        int insertPoint = items.size();
        List<ListItem> newItems = new ArrayList<>();

        for (NewsFeedItem item : children) {
            if (!isNew(item)) {
                continue;
            }
            newItems.add(new NewsVideoItem(context, (ExtendedNews) item, tracker, imageLoader, null,
                                           null, section, false));
        }

        items.addAll(newItems);
        changeNotifier.notifyInserted(insertPoint, newItems);
        setLoadState(FeedMode.LOADED);
    }

    /**
     * Accepts an item only if it is ExtendedNews and equals no row's wrapped item; the scan is
     * linear in the rows held.
     */
    private boolean isNew(NewsFeedItem item) {
        if (!(item instanceof ExtendedNews)) {
            return false;
        }

        for (ListItem n : items) {
            if (((NewsVideoItem) n).item.equals(item)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Listeners are called only on a real change, with the new value.
     */
    protected final void setLoadState(int state) {
        if (state != loadState) {
            loadState = state;
            int mode = loadState;
            for (ActionCallback callback : observers) {
                callback.onStateChanged(mode);
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final List<ListItem> getItems() {
        // Returns a copy, so callers can't change the rows behind the notifier's back.
        return new ArrayList<>(items);
    }

    @Override
    public final void addObserver(DataObserver observer) {
        changeNotifier.addObserver(observer);
    }

    @Override
    public final void removeObserver(DataObserver observer) {
        changeNotifier.removeObserver(observer);
    }

    @Override
    public final void attachTo(RecyclerView recyclerView) {}

    @Override
    public final ViewHolderFactory2 getHeaderModel() {
        return viewFactory;
    }

    @Override
    public final ViewHolderFactory2 getFooterModel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addStateListener(ActionCallback observer) {
        observers.add(observer);
    }

    @Override
    public final void removeStateListener(ActionCallback observer) {
        observers.remove(observer);
    }

    @Override
    public final int getState() {
        return loadState;
    }

    @Override
    public final FeedSourceHost asLifecycle() {
        // No lifecycle host; callers get null.
        return null;
    }

    public abstract void loadMore(final ResultCallback<Boolean> callback);
}
