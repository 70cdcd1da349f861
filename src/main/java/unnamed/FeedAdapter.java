package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed source with ads mixed into the items of the source it wraps (AdManager.wrapRequest):
 * AdListUpdater follows the source's changes and lays the resource holder's ad slots out between
 * them, FeedAdManager fills the ads; items holds both and adCount is the number of ads among them.
 */
final class FeedAdapter implements FeedSource {
    final FeedSource source;
    final FeedAdManager adManager;
    final ResourceHolder resourceHolder;
    private final ConfigProvider lifecycle;
    final List<ListItem> items = new ArrayList<>();
    final ItemNotifier notifier = new ItemNotifier();
    int adCount;
    /** Set once the list changed outside the paginator's layout, so positions are counted. */
    boolean changed;
    private final FeedGroupFactory header = new FeedGroupFactory(this, false);
    private final FeedGroupFactory footer = new FeedGroupFactory(this, true);

    FeedAdapter(FeedSource source, FeedAdManager adManager, ConfigProvider lifecycle, ResourceHolder resourceHolder) {
        this.source = source;
        this.adManager = adManager;
        this.lifecycle = lifecycle;
        this.resourceHolder = resourceHolder;
        adManager.listener = new AdReplacer(this);
        adManager.selector = new NextItemFinder(this);
        adManager.chain.listeners.add(new ScrollAdTrimmer(this));
        AdListUpdater updater = new AdListUpdater(this);
        source.addObserver(updater);
        if (source.getCount() > 0) {
            updater.onItemsInserted(0, source.getItems());
        }
    }

    final ViewHolderFactory2 createFactory(ItemGroupTracker tracker) {
        return new DefaultAdViewHolderFactory(tracker);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public List<ListItem> getItems() {
        return items;
    }

    @Override
    public void addObserver(DataObserver observer) {
        notifier.addObserver(observer);
    }

    @Override
    public void removeObserver(DataObserver observer) {
        notifier.removeObserver(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        source.attachTo(recyclerView);
        recyclerView.addOnScrollListener(adManager);
    }

    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return header.get();
    }

    @Override
    public ViewHolderFactory2 getFooterModel() {
        return footer.get();
    }

    @Override
    public void addStateListener(ActionCallback listener) {
        source.addStateListener(listener);
    }

    @Override
    public void removeStateListener(ActionCallback listener) {
        source.removeStateListener(listener);
    }

    @Override
    public int getState() {
        return source.getState();
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return lifecycle;
    }
}
