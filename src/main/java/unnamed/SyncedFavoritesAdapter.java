/*
 * Pager adapter for synced favorite folders that watches native favorites for its whole life, from
 * construction until release. A FavoritesChangeObserver routes native add and remove events to
 * this adapter.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites;

import java.util.List;

final class SyncedFavoritesAdapter extends ItemPagerAdapter implements FavoriteChangeListener {
    // Reload the pages when the devices root node is added or removed.
    @Override
    public void onAdded(long childId) {
        // The devices root id is fetched from native code on every event, so the comparison always
        // uses the current id.
        if (childId == NativeFavorites.nativeGetDevicesRootId(NativeFavorites.getInstance().nativePointer))
            fragment.refreshContent();
    }

    @Override
    public void onRemoved(long parentId, long childId) {
        if (childId == NativeFavorites.nativeGetDevicesRootId(NativeFavorites.getInstance().nativePointer))
            fragment.refreshContent();
    }

    /**
     * The observer is registered on construction and removed in release.
     */
    SyncedFavoritesAdapter(SyncedFavoritesFragment syncedFavoritesFragment, List items) {
        super(syncedFavoritesFragment, items);
        fragment = syncedFavoritesFragment;
        // Field initializers run before this constructor body, so favorites and observer are
        // already set here.
        this.favorites.addObserver(observer);
    }

    @Override
    protected void release() {
        // Undoes the registration made in the constructor.
        NativeFavorites.removeObserver(observer);
    }

    private final NativeFavorites favorites = NativeFavorites.getInstance();
    private final FavoritesChangeObserver observer = new FavoritesChangeObserver(this);
    final SyncedFavoritesFragment fragment;
}
