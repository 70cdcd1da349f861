/*
 * Feed source listing the child pages of one ExtendedNews section as related video rows. reload
 * takes the children at once if the section already has them, or else through a load callback, and
 * populate swaps the whole row list and notifies data observers. The state moves from IDLE to
 * LOADING to LOADED, or back to IDLE on failure so that another reload can start. Clicking a row
 * reports the page to the PageSelectListener and then to the row's selection handler.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class RelatedSource implements FeedSource,
                                        FeedSourceHost {
    private final List<ListItem> items = new ArrayList<>();
    private final ItemNotifier changeNotifier = new ItemNotifier();
    private final ListenerList<ActionCallback> observers = new ListenerList<>();
    private final NewsFeedManager context;
    private final ImageLoadPolicy tracker;
    private final PlayerController imageLoader;
    /**
     * Told about a clicked row before the row's own selectionHandler.
     */
    final PageSelectListener pageListener;
    final ExtendedNews section;

    /**
     * Starts IDLE; only LOADING blocks reload.
     */
    private int loadState = FeedMode.IDLE;

    public RelatedSource(ExtendedNews section,
                         NewsFeedManager context,
                         ImageLoadPolicy tracker,
                         PlayerController imageLoader,
                         PageSelectListener pageListener) {
        this.section = section;
        this.context = context;
        this.tracker = tracker;
        this.imageLoader = imageLoader;
        this.pageListener = pageListener;
    }

    /**
     * Items that are not ExtendedNews are skipped.
     */
    final void populate(List<NewsFeedItem> children) {
        List<ListItem> newItems = new ArrayList<>();
        for (NewsFeedItem item : children) {
            if (item instanceof ExtendedNews) {
                final ExtendedNews news = (ExtendedNews) item;
                NewsVideoItem relatedItem =
                        new NewsVideoItem(context, (ExtendedNews) item, tracker, imageLoader, null,
                                          null, FeedPage.RELATED, false) {
                            @Override
                            public final void onClick() {
                                // news is captured per row, so each click reports its own page.
                                pageListener.onPageSelected(news);
                                selectionHandler.onSelected(news);
                            }
                        };
                newItems.add(relatedItem);
            }
        }
        // The whole list is replaced: the old items are reported as removed, then the new ones as
        // inserted from index 0.
        int count = items.size();
        items.clear();
        if (count > 0) {
            changeNotifier.notifyRemoved(0, count);
        }
        items.addAll(newItems);
        // Insertion and LOADED are reported even for an empty list.
        changeNotifier.notifyInserted(0, newItems);
        setLoadState(FeedMode.LOADED);
    }

    /**
     * Listeners are called only when the value changes.
     */
    final void setLoadState(int state) {
        if (state != loadState) {
            loadState = state;
            int mode = loadState;
            for (ActionCallback callback : observers) {
                callback.onStateChanged(mode);
            }
        }
    }

    @Override
    public final void reload(final ResultCallback<Boolean> callback) {
        // A reload that arrives while another is loading is dropped and told false. The callback
        // may be null.
        if (loadState == FeedMode.LOADING) {
            if (callback != null) callback.onResult(false);
            return;
        }

        // Set before any work, so a second reload during an async load is refused.
        setLoadState(FeedMode.LOADING);

        List<NewsFeedItem> children = section.getChildren();
        // Children already present are used at once; null or empty means waiting on the section's
        // load callback.
        if (children != null && !children.isEmpty()) {
            populate(children);
            if (callback != null) callback.onResult(true);
        } else {
            section.addLoadCallback(new ChildrenLoadCallback() {
                @Override
                public final void onLoaded() {
                    List<NewsFeedItem> children = section.getChildren();
                    // A load that still yields no children is handled as a failure.
                    if (children != null && !children.isEmpty()) {
                        populate(children);
                        if (callback != null) callback.onResult(true);
                    } else {
                        onFailed();
                    }
                }

                @Override
                public final void onFailed() {
                    // Back to IDLE rather than LOADED, so the rows stay as they were and reload
                    // may be tried again.
                    setLoadState(FeedMode.IDLE);
                    if (callback != null) callback.onResult(false);
                }
            });
        }
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onPause() {}

    @Override
    public final void checkRefresh() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final List<ListItem> getItems() {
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
        // A new ViewHolderFactory4 on every call; it builds subscribe-style holders for the video
        // types only.
        return new ViewHolderFactory4((byte) 0);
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
        // This source is its own lifecycle host, and its lifecycle callbacks do nothing.
        return this;
    }

}
