/*
 * A native-backed folder that dispatches ADDED or REMOVED on itself after each add or remove, and
 * always reports itself as selected.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

public final class SyncedFavoriteFolder extends NativeFolderItem {
	public SyncedFavoriteFolder(NativeFolder nativeObject) {
		super(nativeObject);
	}

	public void add(FavoriteItem item) {
		super.add(item);
		dispatchEvent(this, FavoriteEventType.ADDED);
	}

	public void remove(FavoriteItem item) {
		super.remove(item);
		dispatchEvent(this, FavoriteEventType.REMOVED);
	}

	@Override
	public boolean isSelected() {
		return true;
	}
}
