package unnamed;

/**
 * The add tile that FavoritesAdapter shows after a folder's children; it holds no favorite.
 */
public final class NewFolderItem extends FavoriteItem {
    /** Favorites have positive ids. */
    public static final long ID = -1;

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public long getId() {
        return ID;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /** The add tile has no title of its own. */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isSynced() {
        return false;
    }

    @Override
    public FavoriteViewType getViewType() {
        return FavoriteViewType.PLUS_BUTTON_VIEW_TYPE;
    }
}
