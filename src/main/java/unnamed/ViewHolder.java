/*
 * Ties one favorite to the row that shows it and holds that row only weakly. On UPDATED,
 * SORT_CHANGED or MOVED it has the binder rebind the row. If the row has been garbage-collected,
 * the next event removes this listener instead.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ViewHolder implements FavoriteItemListener {
	final SyncedFavoriteViewBinder binder;
	public final FavoriteItem favorite;
	public final WeakReference<View> viewRef;

	public ViewHolder(SyncedFavoriteViewBinder binder, FavoriteItem favorite, View boundView) {
		this.binder = binder;
		this.favorite = favorite;
		this.viewRef = new WeakReference<>(boundView);
	}

	public void onItemChanged(FavoriteItem favoriteItem, int eventType) {
		View view = viewRef.get();
		if (view == null) {
			favoriteItem.removeListener(this);
		} else if ((eventType == FavoriteEventType.UPDATED)
				|| (eventType == FavoriteEventType.SORT_CHANGED)
				|| (eventType == FavoriteEventType.MOVED)) {
			binder.bindView(favoriteItem, view);
		}
	}
}
