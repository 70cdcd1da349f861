/*
 * A native-backed favorite that uses the synced view type and always reports itself as selected.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;

public final class SyncedFavoriteItem extends NativeFavoriteItem {
	public SyncedFavoriteItem(NativeFavorite nativeObject) {
		super(nativeObject);
	}

	public FavoriteViewType getViewType() {
		return FavoriteViewType.SYNCED_FAVORITE_VIEW_TYPE;
	}

	@Override
	public boolean isSelected() {
		return true;
	}
}
