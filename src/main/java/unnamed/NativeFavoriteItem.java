/*
 * Wraps a NativeFavorite as a FavoriteItem. Pinning comes from the inherited sortType and the view
 * type is fixed, while getUrl and getViewType stay open to overriding in subclasses.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;

/**
 * Favorite backed by a NativeFavorite, with every property read from or written to that
 * favorite.
 */
public class NativeFavoriteItem extends FavoriteItem {
    protected final NativeFavorite favorite;

    public NativeFavoriteItem(NativeFavorite nativeFavorite) {
        this.favorite = nativeFavorite;
    }

    /** Web tiles carry the speed-dial badge while the ad config's G-Search section enables it. */
    final boolean shouldShowBadge() {
        // Needs isSyncPending() to be true and a non-null gSearch section; a missing section gives
        // false.
        GSearchConfig config = AppServices.getAdManager().configManager.controller.getConfig().gSearch;
        return isSyncPending() && config != null && config.enableSdBadge;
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
    public String getUrl() {
        return this.favorite.getUrl();
    }

    @Override
    public final long getId() {
        return this.favorite.getId();
    }

    @Override
    public final String getDescription() {
        // Returns the native favorite's GUID.
        return this.favorite.getGuid();
    }

    @Override
    public final String getPath() {
        return this.favorite.getPath();
    }

    @Override
    public final boolean isPinned() {
        // Depends on the item's sort type, not on the native favorite.
        return this.sortType == FavoriteSort.PINNED;
    }

    @Override
    public final boolean isReadOnly() {
        // Inverted: an editable native favorite is not read-only.
        return !this.favorite.isEditable();
    }

    @Override
    public final boolean isSynced() {
        return this.favorite.isSynced();
    }

    @Override
    public FavoriteViewType getViewType() {
        return FavoriteViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    public final int getPosition() {
        return this.favorite.getPosition();
    }

    final NativeFavorite getNative() {
        return this.favorite;
    }
}
