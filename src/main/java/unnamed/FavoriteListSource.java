package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A fixed list of speed dial entries (FavoriteItemData), shown as round icons of iconSize. The list
 * never changes and is always loaded, so observers and state listeners are never told anything.
 */
final class FavoriteListSource implements FeedSource {
    private final List<ListItem> items;
    private final int iconSize;

    FavoriteListSource(List<ListItem> items, int iconSize) {
        this.items = items;
        this.iconSize = iconSize;
    }

    final ViewHolderFactory2 getItemSource() {
        return new ImpressionViewHolderFactory(iconSize, (byte) 0);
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
        return null;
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
