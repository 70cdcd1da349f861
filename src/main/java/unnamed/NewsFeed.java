/*
 * Shows the child articles of one source Badge as a related-news list. setCallback, reached
 * because getLayoutHelper returns this object, starts a load. It uses the source's children at
 * once when present; otherwise it registers an ArticleCallback and waits. applyItems keeps only
 * Badge children, wraps them as NewsVideoItemModel for the RELATED page and replaces the whole
 * list, reporting the removal and then the insertion. The state goes from EMPTY to LOADING and
 * then to LOADED or back to EMPTY, and each change reaches the position listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * News feed content.
 */
public final class NewsFeed implements ImpressionAdapter, FeedLifecycleListener {

    private final NewsFeedComponent context;
    private final Selectable settings;
    private final VideoPlayerController imageLoader;

    private final List<ListItem2> items = new ArrayList<>();
    private final ObserverList dataObservers = new ObserverList();
    private final ListenerList<OnPositionChangedListener> stateListeners = new ListenerList<>();
    /**
     * Starts as EMPTY, unlike AbstractNewsFeed, so nothing counts as loading until setCallback
     * runs.
     */
    private int state = BannerSlot.EMPTY;
    final Badge source;

    /**
     * Create news feed that will show contents drilled from specified news item.
     * @param source Related item.
     */
    public NewsFeed(Badge source, NewsFeedComponent context,
            Selectable settings, VideoPlayerController imageLoader) {
        this.source = source;
        this.context = context;
        this.settings = settings;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final void onStart() {
        // No-op.
    }

    @Override
    public final void onStop() {
        // No-op.
    }

    @Override
    public final void onPause() {
        // No-op.
    }

    @Override
    public final void onResume() {
        // No-op.
    }

    @Override
    public final void onDestroy() {
        // No-op.
    }

    final void setState(int newState) {
        if (newState != state) {
            state = newState;
            for (OnPositionChangedListener listener : stateListeners) {
                listener.onPositionChanged(state);
            }
        }
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        dataObservers.addListener(listener);
    }

    @Override
    public final void setCallback(final ResultCallback<Boolean> callback) {
        // A second call while a load is pending is dropped. A call made after LOADED or EMPTY
        // starts a new load that replaces the list.
        if (state == BannerSlot.LOADING) {
            return;
        }
        setState(BannerSlot.LOADING);
        List<CityItem> children = source.getChildren();
        // With children present, applyItems runs synchronously inside this call; otherwise the
        // list stays unchanged until the source calls back.
        if (children == null || children.isEmpty()) {
            source.addCallback(new ArticleCallback() {
                @Override
                public final void onLoaded() {
                    List<CityItem> loadedItems = source.getChildren();
                    // A load that finishes with no children is treated as a failure and returns
                    // the state to EMPTY.
                    if (loadedItems == null || loadedItems.isEmpty()) {
                        onFailed();
                        return;
                    }
                    applyItems(loadedItems);
                }

                @Override
                public final void onFailed() {
                    setState(BannerSlot.EMPTY);
                }
            });
        } else {
            applyItems(children);
        }
    }

    final void applyItems(List<CityItem> items) {
        List<ListItem2> newItems = new ArrayList<>();
        for (CityItem item : items) {
            if (!(item instanceof Badge)) {
                // Unsupported article type.
                continue;
            }
            Badge article = (Badge) item;
            newItems.add(new NewsVideoItemModel(context, article,
                    settings, imageLoader, null, null, FeedPage.RELATED));
        }
        // Replaces rather than appends. With 3 old and 2 new models, observers get
        // onItemsRemoved(0, 3) followed by an insertion of the 2 new models at position 0.
        int oldCount = this.items.size();
        this.items.clear();
        if (oldCount > 0) {
            dataObservers.onItemsRemoved(0, oldCount);
        }
        this.items.addAll(newItems);
        // The old items are reported removed above, the new ones inserted from position 0.
        dataObservers.onItemsInserted(0, newItems);
        setState(BannerSlot.LOADED);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Defensive copy.
        return new ArrayList<>(this.items);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        dataObservers.removeListener(listener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        // Creates a new factory on each call; its holders cover only the three NewsVideoItemModel
        // view types.
        return new NewsItemFactory();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getItemCount() {
        // Returns the load state, not the item count; size gives the count.
        return state;
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }
}
