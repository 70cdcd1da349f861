package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;

/**
 * Mirrors the native favorites tree in the store's FavoriteFolder tree: each native change is
 * applied to the wrapping items and passed on to the store's FavoriteListeners.
 */
final class NativeFavoritesObserver extends NativeFavorites.Observer {
    private final SpeedDialStore store;

    NativeFavoritesObserver(SpeedDialStore store) {
        this.store = store;
    }

    private FavoriteFolder folder(long id) {
        return id == store.devicesRoot.getId() ? store.devicesRoot
                : id == store.savedPages.getId() ? store.savedPages : store.getFolderById(id);
    }

    @Override
    public void onReady() {
        store.ready = true;
    }

    /**
     * Builds the tree from the loaded native data: the local root, then the synced devices.
     */
    @Override
    public void onLoaded() {
        store.notifyContents(store.localRoot.getNative());
        store.notifyContents(store.devicesRoot.getNative());
        store.notifyContents(store.savedPages.getNative());
        store.loaded = true;
        // Tasks that wait on the loaded favorites (BarContentLoader, BrowserViewClient) need 32768.
        MainThreadScheduler.setFlags(32768);
    }

    @Override
    public void onAdded(long id, long parentId, int index) {
        FavoriteFolder parent = folder(parentId);
        NativeFavorite favorite = store.favorites.getFavorite(id);
        if (parent == null || favorite == null) return;
        FavoriteItem item;
        if (favorite.isFolder()) {
            item = favorite.isSynced() ? new SyncedFavoriteFolder((NativeFolder) favorite)
                    : SpeedDialStore.wrapFolder((NativeFolder) favorite);
            store.folders.add((FavoriteFolder) item);
        } else {
            item = parent == store.savedPages ? new SavedPage(favorite)
                    : favorite.isSynced() ? new SyncedFavoriteItem(favorite) : new NativeFavoriteItem(favorite);
        }
        parent.insert(index, item);
        for (FavoriteListener l : store.listeners) l.onItemAdded(item);
    }

    @Override
    public void onRemoved(long id, long parentId, int index, int type, boolean multiSelect) {
        FavoriteFolder parent = folder(parentId);
        FavoriteItem item = parent == null ? null : parent.findById(id);
        if (item == null) return;
        parent.remove(item);
        store.folders.remove(item);
        for (FavoriteListener l : store.listeners) l.onItemRemoved(item);
        EventBus.post(new FavoriteHolder(item));
    }

    @Override
    public void onChanged(long id, long parentId, int index, int type) {
        FavoriteFolder parent = folder(parentId);
        FavoriteItem item = parent == null ? null : parent.findById(id);
        if (item == null) return;
        item.dispatchEvent(item, type == CHANGED_TITLE ? FavoriteEventType.TITLE_CHANGED
                : type == CHANGED_URL ? FavoriteEventType.URL_CHANGED : FavoriteEventType.UPDATED);
        for (FavoriteListener l : store.listeners) l.onItemChanged(item);
    }

    @Override
    public void onMoved(long id, long oldParentId, int oldIndex, long newParentId, int newIndex) {
        FavoriteFolder from = folder(oldParentId), to = folder(newParentId);
        FavoriteItem item = from == null ? null : from.findById(id);
        if (item == null || to == null) return;
        if (from == to) {
            from.moveTo(item, newIndex);
        } else {
            from.remove(item);
            to.insert(newIndex, item);
        }
        item.notifyMoved();
        for (FavoriteListener l : store.listeners) l.onItemMoved(item);
    }

    /** Partner content is not activated by the stand-in store. */
    @Override
    public void onPartnerContentActivated(long fileId, long blobId) {
    }
}
