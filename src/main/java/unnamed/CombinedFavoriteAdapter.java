/*
 * Shows the base folder's items through the parent adapter and splices in the children of any
 * number of attached folders. Each attached child appears right after its folder's own position.
 * The attached folders are kept sorted by index, which lets getCount add up their sizes and
 * getItemAt find a position in one walk. Views handed out by getView are remembered so they can be
 * recycled on the next refresh or on removeObserver. Folders whose index has gone negative are
 * dropped during notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * An FavoritesAdapter that can be attached to any number of arbitrary folders, merging them
 * together with the FavoriteFolder passed in the constructor.
 */
public final class CombinedFavoriteAdapter extends FavoritesAdapter {
	private final AdapterObserver observer;
	/**
	 * Attached folders, kept in ascending index order by setFolderAttached.
	 */
	private final List<FavoriteFolder> folders;
	/**
	 * Views returned since the last clearViews; each one is recycled and then forgotten.
	 */
	private final Set<View> visibleViews;

	@Override
	public Object getItem(int p1) {
		return getItemAt(p1);
	}

	public CombinedFavoriteAdapter(FavoriteFolder folder) {
		super(folder);
		observer = new AdapterObserver(this);
		folders = new LinkedList<>();
		visibleViews = new HashSet<>();
	}

	public void addObserver(FolderChangeListener listener) {
		folder.addFolderListener(listener);
	}

	/**
	 * Detaches everything this adapter registered; the attached list itself is left as it is.
	 */
	public void removeObserver(FolderChangeListener listener) {
		clearViews();
		folder.removeFolderListener(listener);
		for (FavoriteFolder f : folders) {
			f.removeFolderListener(observer);
		}
	}

	public int getCount() {
		int count = super.getCount();
		for (FavoriteFolder f : folders) {
			count += f.size();
		}
		return count;
	}

	/**
	 * Maps a flat position to an item. Example: a folder at index 2 with 3 children. Position 3
	 * gives child 0 and position 5 gives child 2. Position 6 is shifted down by 3 to base position
	 * 3. Position 2 stops the walk and returns base item 2.
	 */
	public FavoriteItem getItemAt(int index) {
		for (FavoriteFolder f : folders) {
			// Because the folders are sorted, no later folder can hold this position.
			if (f.index >= index) {
				break;
			} else {
				if (index - f.index <= f.size()) {
					final int i = index - f.index - 1;
					return f.get(i);
				} else {
					index -= f.size();
				}
			}
		}
		return (FavoriteItem) super.getItem(index);
	}

	public boolean containsFolder(FavoriteFolder folder) {
		for (FavoriteFolder f : folders) {
			if (f.equals(folder)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Attaching inserts the folder before the first folder with a larger index, and does nothing
	 * if an equal folder is found first. Detaching matches by identity and stops at the first
	 * larger index. Only a real change registers or unregisters the observer and refreshes.
	 */
	public void setFolderAttached(FavoriteFolder folder, boolean attach) {
		final int index = folder.index;
		ListIterator iterator = folders.listIterator();
		if (attach) {
			for (; iterator.hasNext();) {
				FavoriteFolder f = (FavoriteFolder) iterator.next();
				if (f.index > index) {
					iterator.previous();
					iterator.add(folder);
					folder.addFolderListener(observer);
					notifyDataSetChanged();
					return;
				} else if (f.equals(folder)) {
					return;
				}
			}
			// No attached folder has a larger index, so the new one goes last.
			folders.add(folder);
			folder.addFolderListener(observer);
			notifyDataSetChanged();
		} else {
			while (iterator.hasNext()) {
				FavoriteFolder f = (FavoriteFolder) iterator.next();
				if (f.index > index) {
					return;
				}
				if (f == folder) {
					iterator.remove();
					folder.removeFolderListener(observer);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public void notifyDataSetChanged() {
		clearViews();		// Recycle our views so they are ready to be reused by the adapter

		// Folders whose index has turned negative are removed and stop being observed here, on the
		// next refresh.
		if (!folders.isEmpty()) {
			// Cleanup folders lazily when we get the opportunity here.
			ListIterator<FavoriteFolder> i = folders.listIterator();
			while (i.hasNext()) {
				FavoriteFolder f = i.next();
				if (f.index < 0) {
					i.remove();
					f.removeFolderListener(observer);
				}
			}
		}

		super.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final View v = super.getView(position, convertView, parent);

		// Remember every view we've created until it is reclaimed
		visibleViews.add(v);
		return v;
	}

	private void clearViews() {
		for (View v : visibleViews) {
			final int viewMode = ViewMode2.MODE_NORMAL;
			recycleView(v);
		}
		visibleViews.clear();
	}
}
