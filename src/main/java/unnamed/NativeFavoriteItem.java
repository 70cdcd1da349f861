package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;

/**
 * Bookmark node backed by a NativeFavorite, with every property read from or written to that
 * favorite.
 */
public class NativeFavoriteItem extends BookmarkNode2 {
    protected final NativeFavorite favorite;

    public NativeFavoriteItem(NativeFavorite nativeFavorite) {
        this.favorite = nativeFavorite;
    }

    @Override
    public final String getTitle() {
        return this.favorite.getTitle();
    }

    public final void setUrl(GURL gURL) {
        this.favorite.setUrl(gURL);
    }

    @Override
    public final void setTitle(String str) {
        this.favorite.setTitle(str);
    }

    @Override
    public final String getUrl() {
        return this.favorite.getUrl();
    }

    @Override
    public final long getId() {
        return this.favorite.getId();
    }

    @Override
    public final String getSummary() {
        return this.favorite.getSummary();
    }

    @Override
    public void open() {
        this.favorite.open();
        super.open();
    }

    @Override
    public NodeViewType getViewType() {
        return NodeViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    @Override
    public final boolean isEditable() {
        return this.favorite.isEditable();
    }

    @Override
    public final boolean isDeletable() {
        return this.favorite.isDeletable();
    }

    @Override
    public final boolean isDraggable() {
        return this.favorite.isDraggable();
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    public final int getPosition() {
        return this.favorite.getPosition();
    }

    final NativeFavorite getFavorite() {
        return this.favorite;
    }
}
