/*
 * Base list of publisher models for a news feed section. setItems turns a set of PublisherInfo
 * into PublisherModel items and replaces the whole list, telling item-change listeners about the
 * removal and then the insertion. A separate int state starts at LOADING and changes through
 * setState, which notifies position listeners. getItemCount returns that state rather than the
 * item count. The class is its own lifecycle listener with empty callbacks, and subclasses decide
 * when loading happens and when the state moves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractItemList implements ImpressionAdapter, FeedLifecycleListener {
    protected final NewsFeedComponent component;
    protected List<ListItem2> items = new ArrayList();
    protected final ObserverList notifier = new ObserverList();
    private final FeedPage page;
    private final ListenerList<OnPositionChangedListener> listeners = new ListenerList();
    private final String tag;
    private final PublisherViewType type;
    int state = BannerSlot.LOADING;

    public AbstractItemList(PublisherViewType type, FeedPage page, NewsFeedComponent component, String tag) {
        this.type = type;
        this.page = page;
        this.component = component;
        this.tag = tag;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     * Listeners receive the new state value and are notified only on a real change, so setting
     * READY twice in a row notifies once.
     */
    protected final void setState(int state) {
        if (state != this.state) {
            this.state = state;
            int pos = this.state;
            for (OnPositionChangedListener listener : this.listeners) {
                listener.onPositionChanged(pos);
            }
        }
    }

    @Override
    public void setCallback(ResultCallback<Boolean> onFinishCallback) {
    }

    public void setItems(Set<PublisherInfo> set) {
        List<ListItem2> newItems = createItems(set);
        // The old range is reported as removed before the new items are added, so observers never
        // see old and new items mixed. An empty list skips the removal event.
        if (!this.items.isEmpty()) {
            int size = this.items.size();
            this.items.clear();
            this.notifier.onItemsRemoved(0, size);
        }
        this.items.addAll(newItems);
        this.notifier.onItemsInserted(0, newItems);
    }

    @Override
    public final void addListener(ItemChangeListener l) {
        this.notifier.addListener(l);
    }

    @Override
    public final void removeListener(ItemChangeListener l) {
        this.notifier.removeListener(l);
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener l) {
        this.listeners.add(l);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener l) {
        this.listeners.remove(l);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a shallow copy, so callers cannot change the backing list through it.
        return new ArrayList(this.items);
    }

    @Override
    public ViewHolderFactory getViewHolderFactory() {
        return new PromoViewHolderFactory();
    }

    @Override
    public ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    @Override
    public final int getItemCount() {
        return this.state;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Each item is built from a copy of the input and stamped with this list's page, and with the
     * tag as its name when a tag is set. infraFeedback is taken from the original only when it is
     * non-null.
     */
    protected final List<ListItem2> createItems(Set<PublisherInfo> set) {
        List<ListItem2> models = new ArrayList();
        for (PublisherInfo info : set) {
            PublisherInfo newInfo = PublisherInfo.copy(info);
            newInfo.info.pageType = this.page;
            if (this.tag != null) {
                newInfo.info.name = this.tag;
            }
            if (info.info.infraFeedback != null) {
                newInfo.info.infraFeedback = info.info.infraFeedback;
            }
            models.add(new PublisherModel(newInfo, this.component, this.type));
        }
        return models;
    }
}
