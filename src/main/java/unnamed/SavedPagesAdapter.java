/*
 * Feeds the saved-pages list from the fragment's bookmarks folder. It keeps its own copy of the
 * items, sorted either by title or by descending index. The adapter listens to every item and to
 * the folder. A removal drops the item from the copy, and a SORT_CHANGED event re-sorts the copy.
 * Each position resolves through the copied item's index back into the folder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.favorites.SavedPageThumbView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SavedPagesAdapter extends BaseAdapter implements FavoriteItemListener, FolderChangeListener {

	final SavedPagesFragment fragment;

	final Comparator<FavoriteItem> sortByName = new Comparator() {

		public final int compare(Object p1, Object p2) {
			FavoriteItem a = (FavoriteItem) p1;
			FavoriteItem b = (FavoriteItem) p2;
			// Titles are compared with the default locale's Collator, giving language-aware
			// alphabetical order.
			return Collator.getInstance().compare(a.getTitle(), b.getTitle());
		}
	};

	final Comparator<FavoriteItem> sortByDate = new Comparator() {

		public final int compare(Object p1, Object p2) {
			FavoriteItem a = (FavoriteItem) p1;
			FavoriteItem b = (FavoriteItem) p2;
			// Higher index first. Example: items at 5 and 2 compare as 2 - 5 = -3, which puts 5
			// ahead.
			return b.index - a.index;
		}
	};

	Comparator<FavoriteItem> sortOrder;

	List<FavoriteItem> items;

	public Object getItem(int position) {
		return getFavorite(position);
	}

	SavedPagesAdapter(SavedPagesFragment fragment) {
		this.fragment = fragment;
		// The stored sp_sort flag picks the starting order; false or a missing key means by index.
		sortOrder = fragment.preferences.getBoolean("sp_sort", false) ? sortByName : sortByDate;
		items = new ArrayList<>();
		if (fragment.bookmarks != null) {
			for (FavoriteItem favoriteItem : fragment.bookmarks) {
				FavoriteItem item = favoriteItem;
				item.addListener(this);
				// Each item is registered before sorting. Inserting at the front reverses the
				// folder order, but the sort replaces that order anyway.
				items.add(0, item);
			}
			Collections.sort(items, sortOrder);
			fragment.bookmarks.addFolderListener(this);
		}
	}

	public SavedPage getFavorite(int position) {
		// Fetches the folder's current entry at the item's index, not the copy itself.
		int index = items.get(position).index;
		return (SavedPage) fragment.bookmarks.get(index);
	}

	public long getItemId(int position) {
		return getFavorite(position).getId();
	}

	public int getCount() {
		// The count comes from the size of items.
		return items.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_row, parent,
					false);
		} else {
			// A reused row first clears its thumbnail page, then gets the new page below.
			view = convertView;
			((SavedPageThumbView) view.findViewById(R.id.saved_image)).setPage(null);
		}
		SavedPage p = getFavorite(position);

		((TextView) view.findViewById(R.id.saved_title)).setText(p.getTitle());
		((TextView) view.findViewById(R.id.saved_url)).setText(p.getUrl());

		SavedPageThumbView thumb = view.findViewById(R.id.saved_image);
		thumb.setPage(p);

		// Tells the animating list which position this row holds.
		fragment.listView.setItemPosition(view, position);
		fragment.listView.resetItemView(view);
		return view;
	}

	final void sortItems() {
		Collections.sort(items, sortOrder);
		notifyDataSetChanged();
	}

	public void onChildAdded(FavoriteItem favoriteItem) {
	}

	/**
	 * Stops listening, drops the item from the sorted list and notifies the view.
	 */
	public void onChildRemoved(FavoriteItem favoriteItem) {
		FavoriteItem item = favoriteItem;
		item.removeListener(this);
		items.remove(item);
		notifyDataSetChanged();
	}

	public void onChildrenChanged() {
	}

	public void onItemChanged(FavoriteItem favoriteItem, int eventType) {
		if (eventType == FavoriteEventType.SORT_CHANGED) {
			sortItems();
		}
	}
}
