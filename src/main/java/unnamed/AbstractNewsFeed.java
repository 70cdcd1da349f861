/*
 * Keeps a growing list of news item models and a load state for an ImpressionAdapter consumer. A
 * subclass implements loadItems, and attachTo hands a RecyclerAttachment runnables that call it.
 * The loader reports back through appendItems or setState, as LoadCallbackImpl does, and it also
 * reads the package-visible items list. appendItems keeps only Badge items not already present,
 * wraps each in a NewsVideoItemModel, tells item observers about the insertion and moves the state
 * to LOADED. State changes go to position listeners and item changes go to ItemChangeListeners.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic news feed content.
 */
public abstract class AbstractNewsFeed implements ImpressionAdapter {

    /**
     * Every entry is a NewsVideoItemModel because appendItems is the only writer in this class,
     * and isNewItem relies on that cast. It is package-visible so LoadCallbackImpl can check
     * whether anything has loaded yet.
     */
    final List<ListItem2> items = new ArrayList<>();

    private final ViewHolderFactory viewHolderFactory;
    protected final NewsFeedComponent context;
    private final Selectable settings;
    private final VideoPlayerController imageLoader;
    private final FeedPage cardStyle;

    private final ObserverList dataObservers = new ObserverList();
    private final ListenerList<OnPositionChangedListener> stateListeners = new ListenerList<>();
    /**
     * Starts as LOADING, so the first move to LOADED or EMPTY is a real change and reaches
     * listeners.
     */
    private int state = BannerSlot.LOADING;

    AbstractNewsFeed(ViewHolderFactory viewHolderFactory, NewsFeedComponent context,
            Selectable settings, VideoPlayerController imageLoader, FeedPage cardStyle) {
        this.viewHolderFactory = viewHolderFactory;
        this.context = context;
        this.settings = settings;
        this.imageLoader = imageLoader;
        this.cardStyle = cardStyle;
    }

    private boolean isNewItem(CityItem item) {
        // Skip unsupported article types.
        if (!(item instanceof Badge)) {
            return false;
        }
        // Compares only against models already stored, not against earlier entries of the same
        // batch, because appendItems adds its new models only after its loop ends.
        for (ListItem2 current : items) {
            NewsVideoItemModel model = (NewsVideoItemModel) current;
            if (model.item.equals(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int size() {
        return items.size();
    }

    public final RecyclerAttachment attachTo(RecyclerView list) {
        RecyclerAttachment attachment = new RecyclerAttachment(this, list);
        // Each runnable calls loadItems with the callback it was created with; RecyclerAttachment
        // decides when and how often that happens.
        attachment.setRunnableFactory(new RunnableFactory() {
            @Override
            public Runnable createRunnable(final ResultCallback<Boolean> callback) {
                return new Runnable() {
                    @Override
                    public void run() {
                        loadItems(callback);
                    }
                };
            }
        });
        return attachment;
    }

    protected final void setState(int newState) {
        // Repeated values are ignored. For example, two appendItems calls in a row both set
        // LOADED, but listeners are told only once.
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

    public abstract void loadItems(ResultCallback<Boolean> callback);

    protected void appendItems(List<CityItem> items) {
        // New models go after the existing ones: with 10 stored and 3 accepted, observers get
        // onItemsInserted(10, those 3 models).
        int start = this.items.size();
        List<ListItem2> newModels = new ArrayList<>();
        for (CityItem item : items) {
            if (!isNewItem(item)) {
                continue;
            }
            Badge article = (Badge) item;
            newModels.add(new NewsVideoItemModel(context, article,
                    settings, imageLoader, null, null, cardStyle));
        }
        this.items.addAll(newModels);
        // Runs even when every item was filtered out, passing an empty list, and the state still
        // becomes LOADED.
        dataObservers.onItemsInserted(start, newModels);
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
        return viewHolderFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        // There is no footer, so any caller asking for one gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getItemCount() {
        // Returns the load state value, not the number of items; size gives the count.
        return state;
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        // Returns null; CardsLifecycleDispatcher checks for a null delegate before using it.
        return null;
    }
}
