package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A fixed list of feed items, with an optional header and one view holder factory for the items.
 * The list never changes and is always loaded, so observers and state listeners are never told
 * anything.
 */
final class ListFeedSource implements FeedSource {
    private final List<ListItem> items;
    private final ViewHolderFactory2 header;
    private final ViewHolderFactory2 itemFactory;

    ListFeedSource(List<ListItem> items, ViewHolderFactory2 header, ViewHolderFactory2 itemFactory) {
        this.items = items;
        this.header = header;
        this.itemFactory = itemFactory;
    }

    final ViewHolderFactory2 getItemSource() {
        return itemFactory;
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
    }

    @Override
    public void removeObserver(DataObserver observer) {
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
    }

    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return header;
    }

    @Override
    public ViewHolderFactory2 getFooterModel() {
        return null;
    }

    @Override
    public void addStateListener(ActionCallback listener) {
    }

    @Override
    public void removeStateListener(ActionCallback listener) {
    }

    @Override
    public int getState() {
        return FeedMode.LOADED;
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return null;
    }
}
