/*
 * Adapts native favorites observer callbacks to a FavoriteChangeListener. Additions forward only
 * the child id, and removals forward the parent and child ids. Load, ready, change, move and
 * partner-content events are ignored.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites;

final class FavoritesChangeObserver extends NativeFavorites.Observer {
    @Override
    public void onLoaded() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onAdded(long parentId, long childId, int index) {
        listener.onAdded(childId);
    }

    @Override
    public void onRemoved(long parentId, long childId, int type, int index, boolean multiSelect) {
        // Type, index and multi-select are dropped, so listeners learn only which child left which
        // parent.
        listener.onRemoved(parentId, childId);
    }

    @Override
    public void onChanged(long parentId, long childId, int index, int type) {
    }

    @Override
    public void onMoved(long oldParentId, long childId, int oldIndex, long newParentId, int newIndex) {
    }

    @Override
    public void onPartnerContentActivated(long fileId, long blobId) {
    }

    FavoritesChangeObserver(FavoriteChangeListener favoriteListener) {
        listener = favoriteListener;
    }

    private final FavoriteChangeListener listener;
}
