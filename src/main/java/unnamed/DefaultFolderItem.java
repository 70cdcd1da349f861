/*
 * Folder item built from a native folder and a view type, whose isExpanded result is true in every
 * case.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public final class DefaultFolderItem extends ViewTypedFolderItem {
    public DefaultFolderItem(NativeFolder folder, FavoriteViewType viewType) {
        super(folder, viewType);
    }

    @Override
    public final boolean isExpanded() {
        return true;
    }
}
