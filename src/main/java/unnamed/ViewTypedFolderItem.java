/*
 * NativeFolderItem that reports the view type passed to its constructor and is visible in every
 * case, since visible is set to true once and never changed.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public class ViewTypedFolderItem extends NativeFolderItem {
    private final FavoriteViewType viewType;
    private final boolean visible;

    public ViewTypedFolderItem(NativeFolder nativeFolder, FavoriteViewType nodeViewType) {
        super(nativeFolder);
        this.viewType = nodeViewType;
        this.visible = true;
    }

    @Override
    public final FavoriteViewType getViewType() {
        return this.viewType;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }
}
