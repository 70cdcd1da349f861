/*
 * Wraps a feed adapter and keeps its own list that mixes the source's items with ad cards. The
 * constructor points the card manager's replace listener and locator back at this instance. It
 * also attaches a ListChangeHandler to the wrapped adapter, so source edits are mirrored into
 * items, with ads placed by the page source. Lifecycle calls fan out to the card manager, the ad
 * inserter and the wrapped adapter's layout helper. Size and items come from the merged list,
 * while position listeners, item count and base view factories go to the wrapped adapter, with an
 * ad factory added per A/B flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class CardFeedAdapter implements ImpressionAdapter, FeedLifecycleListener {
    /**
     * Number of ad cards currently in items; ListChangeHandler adjusts it on every insertion and
     * removal.
     */
    int adCount;
    final CardManager adapterData;
    /**
     * Merged list that the change handler, replacer and finder all read or edit in place.
     */
    final List<ListItem2> items = new ArrayList<>();
    private final ArticleAdInserter dataSource;
    private final ImpressionAdapter delegate;
    final ObserverList notifier = new ObserverList();
    private CompositeViewHolderFactory primaryAdapter;
    private CompositeViewHolderFactory secondaryAdapter;
    private final FeedLifecycleListener lifecycleDelegate;

    public CardFeedAdapter(ImpressionAdapter feedAdapter, CardManager adManager,
                       ArticleAdInserter articleAdInserter, AdGroupBase pageSource) {
        delegate = feedAdapter;
        dataSource = articleAdInserter;
        articleAdInserter.adapter = this;
        adapterData = adManager;
        adapterData.replaceListener = new ItemReplacer(this, (byte) 0);
        adapterData.locator = new AdFinder(this, (byte) 0);
        ListChangeHandler handler = new ListChangeHandler(this, pageSource);
        feedAdapter.addListener(handler);
        // Items already in the wrapped adapter are replayed as one insertion at 0, since the
        // handler is only told of later changes.
        if (feedAdapter.size() > 0) {
            handler.onItemsInserted(0, feedAdapter.getItems());
        }
        // When the wrapped adapter is a Presenter, its source reports to the ad inserter.
        if (delegate instanceof Presenter) {
            ((Presenter) delegate).source.setListener(dataSource);
        }
        FeedLifecycleListener listener = delegate.getLayoutHelper();
        // setCallback and every lifecycle call reach all members of this set; the layout helper
        // joins only when it is not null.
        ObserverSet observers = new ObserverSet();
        observers.addStrongObserver(adapterData);
        observers.addStrongObserver(dataSource);
        if (listener != null) {
            observers.addStrongObserver(listener);
        }
        lifecycleDelegate = observers;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        delegate.addPositionListener(listener);
    }

    @Override
    public final void addListener(ItemChangeListener l) {
        notifier.addListener(l);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        lifecycleDelegate.setCallback(callback);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a copy, so callers cannot alter the merged list.
        return new ArrayList<>(items);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        delegate.removePositionListener(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener l) {
        notifier.removeListener(l);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        // The first call picks the ad factory from the A/B flags; later calls reuse it even if the
        // flags change.
        if (primaryAdapter == null) {
            primaryAdapter = new CompositeViewHolderFactory();
            primaryAdapter.addFactory(delegate.getViewHolderFactory());
            AbTestSettings testing = AbTestSettings.awaitLatch();
            primaryAdapter.addFactory(testing.isAdStyleVarOne() ? new AltCardViewHolderFactory()
                    : testing.isAdStyleVarTwo() ? new AdViewHolderFactoryA() : new AdViewHolderFactoryB());
        }
        return primaryAdapter;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        // Built once in the same way as the primary factory, with its own choice of three ad
        // footer factories.
        if (secondaryAdapter == null) {
            secondaryAdapter = new CompositeViewHolderFactory();
            secondaryAdapter.addFactory(delegate.getFooterFactory());
            AbTestSettings testing = AbTestSettings.awaitLatch();
            secondaryAdapter.addFactory(testing.isAdStyleVarOne() ? new CardViewHolderFactory()
                    : testing.isAdStyleVarTwo() ? new PlainCardViewHolderFactory() : new NativeAdViewFactory());
        }
        return secondaryAdapter;
    }

    @Override
    public final int getItemCount() {
        // Unlike size(), this count comes from the wrapped adapter and excludes ads.
        return delegate.getItemCount();
    }

    @Override
    public final void onStart() {
        lifecycleDelegate.onStart();
    }

    @Override
    public final void onStop() {
        lifecycleDelegate.onStop();
    }

    @Override
    public final void onPause() {
        lifecycleDelegate.onPause();
    }

    @Override
    public final void onResume() {
        lifecycleDelegate.onResume();
    }

    @Override
    public final void onDestroy() {
        lifecycleDelegate.onDestroy();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        // The adapter is its own layout helper, so anything wrapping it reaches the observer set.
        return this;
    }
}
