package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A feed source of publisher cards (the publisher bar, the followed and the related publishers):
 * one FollowableItem of the given card type per publisher, shown on the given page.
 */
public abstract class PublisherFeed implements FeedSource {
    List<ListItem> items = new ArrayList<>();
    final ItemNotifier listeners = new ItemNotifier();
    protected final NewsFeedManager tracker;
    private final PublisherCardType cardType;
    private final FeedPage page;
    /** The name the publishers go by on this feed (Publisher.info.name); null keeps none. */
    private final String name;
    private final Set<ActionCallback> stateListeners = new HashSet<>();
    int mode = FeedMode.LOADING;

    PublisherFeed(PublisherCardType cardType, FeedPage page, NewsFeedManager tracker, String name) {
        this.cardType = cardType;
        this.page = page;
        this.tracker = tracker;
        this.name = name;
    }

    protected final List<ListItem> createItems(Set<Publisher> publishers) {
        List<ListItem> result = new ArrayList<>(publishers.size());
        for (Publisher publisher : publishers) {
            Publisher copy = Publisher.copy(publisher, true);
            copy.info.pageType = page;
            copy.info.name = name;
            result.add(new FollowableItem(copy, tracker, cardType));
        }
        return result;
    }

    /** Replaces all items with cards for the given publishers. */
    protected void updateItems(Set<Publisher> publishers) {
        int count = items.size();
        items.clear();
        if (count > 0) {
            listeners.notifyRemoved(0, count);
        }
        List<ListItem> created = createItems(publishers);
        items.addAll(created);
        listeners.notifyInserted(0, created);
    }

    protected final void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            for (ActionCallback listener : new ArrayList<>(stateListeners)) {
                listener.onStateChanged(mode);
            }
        }
    }

    /** Loads again; the callback (may be null) hears whether that worked. */
    public void loadMore(ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    protected boolean isCompact() {
        return false;
    }

    /** The feed leaves the screen; subclasses that listen for publisher changes stop here. */
    public void onDetach() {
    }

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
        listeners.addObserver(observer);
    }

    @Override
    public final void removeObserver(DataObserver observer) {
        listeners.removeObserver(observer);
    }

    /** Publisher cards need nothing from the list that shows them. */
    @Override
    public final void attachTo(RecyclerView recyclerView) {
    }

    @Override
    public final void addStateListener(ActionCallback listener) {
        stateListeners.add(listener);
    }

    @Override
    public final void removeStateListener(ActionCallback listener) {
        stateListeners.remove(listener);
    }

    @Override
    public final int getState() {
        return mode;
    }

    @Override
    public final FeedSourceHost asLifecycle() {
        return null;
    }
}
