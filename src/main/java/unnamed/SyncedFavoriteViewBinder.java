/*
 * Creates and binds rows for a synced favorites list. Folders (view type 1) use a header layout
 * and everything else (type 0) uses a row layout. Each bound row carries a ViewHolder in its
 * fav_holder tag. The same holder is registered as a listener on the favorite, so it can rebind
 * the row when the favorite changes. recycleView and unbindView undo both links. getItemView
 * recycles a reused view before binding it again.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.FavoriteSyncListFolder;
import com.opera.android.favorites.SyncedFavoriteListView;

public final class SyncedFavoriteViewBinder implements ItemViewFactory {

	final SyncedFavoriteListView listView;

	public SyncedFavoriteViewBinder(SyncedFavoriteListView listView) {
		this.listView = listView;
	}

	/**
	 * Removes the holder from the favorite's listeners and clears the tag; views with no holder
	 * are left untouched.
	 */
	private static void unbindView(View view) {
		ViewHolder holder = getHolder(view);
		if (holder != null) {
			holder.favorite.removeListener(holder);
			view.setTag(R.id.fav_holder, null);
		}
	}

	private static ViewHolder getHolder(View view) {
		Object tag = view.getTag(R.id.fav_holder);
		return (ViewHolder) tag;
	}

	public FavoriteItem getItemAt(View view) {
		// The view must currently carry a holder.
		return getHolder(view).favorite;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(FavoriteItem favorite) {
		// Any FavoriteFolder is type 1; bindView then casts such items to SyncedFavoriteFolder.
		return (favorite instanceof FavoriteFolder) ? 1 : 0;
	}

	public View getItemView(final FavoriteItem favorite, View detached, ViewGroup parent) {
		if (detached != null) {
			final int viewMode = ViewMode2.DEFAULT_MODE;
			// Unlinks the previous holder, and the header's folder, before the view is bound to
			// another favorite.
			recycleView(detached);
		}
		if (detached == null) {
			int resource = (getItemViewType(favorite) == 1) ?
					R.layout.fav_list_tree_header : R.layout.fav_list_row;

			LayoutInflater inflater = LayoutInflater.from(listView.getContext());
			detached = inflater.inflate(resource, parent, false);
		}
		bindView(favorite, detached);
		// Any holder still on the view is dropped before the new one is attached, so a single
		// holder listens on behalf of this view.
		unbindView(detached);
		ViewHolder holder = new ViewHolder(this, favorite, detached);
		detached.setTag(R.id.fav_holder, holder);
		favorite.addListener(holder);
		return detached;
	}

	public void recycleView(View recycle) {
		final ViewHolder holder = getHolder(recycle);
		if (holder != null) {
			FavoriteItem favorite = holder.favorite;
			if (getItemViewType(favorite) == 1) {
				// Folder headers also hold the folder, which is released here.
				FavoriteSyncListFolder header = (FavoriteSyncListFolder) recycle.findViewById(R.id.folder_button);
				header.setFolder(null);
			}
			unbindView(recycle);
		}
	}

	final void bindView(FavoriteItem favorite, View view) {
		final int orderIndex;
		if (getItemViewType(favorite) == 1) {
			// A folder row is placed at the folder's own index.
			orderIndex = favorite.index;

			SyncedFavoriteFolder folder = (SyncedFavoriteFolder) favorite;

			FavoriteSyncListFolder header = (FavoriteSyncListFolder) view.findViewById(R.id.folder_button);
			header.setFolder(folder);

			int iconRes;

			if (listView.getFolderState().isExpanded(folder)) {
				iconRes = R.drawable.ic_folder_expanded;
			} else {
				iconRes = R.drawable.ic_folder_collapsed;
			}
			((StylingImageView) view.findViewById(R.id.folder_indicator)).setImageResource(iconRes);

			int textColor;

			TextView titleView = (TextView) view.findViewById(R.id.title);
			// An empty title shows a placeholder string in the hint color instead.
			if (TextUtils.isEmpty(folder.getTitle())) {
				textColor = ResourceUtils.getColor(listView.getContext(), R.color.hint_color_light);
				titleView.setText(R.string.empty_title);
			} else {
				textColor = ResourceUtils.getColor(listView.getContext(), R.color.text_primary);
				titleView.setText(folder.getTitle());
			}
			titleView.setTextColor(textColor);
		} else {
			// When the parent folder is not visible, the row takes the parent's index and adds
			// fav_indent on top of the child indent.
			boolean hasHiddenParent = !listView.getFolderState().isVisible(favorite.parent);

			if (hasHiddenParent) {
				orderIndex = favorite.parent.index;
			} else {
				orderIndex = favorite.index;
			}

			int startPadding = hasHiddenParent ?
					listView.getResources().getDimensionPixelSize(R.dimen.fav_indent) : 0;
			int childIndent = listView.getResources()
					.getDimensionPixelSize(R.dimen.fav_child_indent);

			LayoutDirectionLinearLayout rowButton = (LayoutDirectionLinearLayout) view;
			rowButton.setIndentation(startPadding + childIndent);

			((TextView) view.findViewById(R.id.title)).setText(favorite.getTitle());
			((SyncedIconView) view.findViewById(R.id.row_icon)).setUrl(favorite.getUrl());
		}

		// orderIndex is the position the list assigns to this row, so rows under a hidden parent
		// share the parent's position.
		listView.setItemPosition(view, orderIndex);
		listView.resetItemView(view);
	}
}
