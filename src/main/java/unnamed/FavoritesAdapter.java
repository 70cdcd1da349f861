/*
 * List adapter over one favorites folder, optionally followed by an add item at position size. It
 * subscribes to the folder only while at least one FavoritesListener is registered, and relays
 * each folder callback to every listener. View creation, view types and view lookup are delegated
 * to viewFactory, which must be set before the adapter is used by a list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public class FavoritesAdapter extends BaseAdapter implements FavoriteItemListener, FolderChangeListener {
  private final List<FavoritesListener> listeners = new LinkedList<FavoritesListener>();

  public ItemViewFactory viewFactory;
  protected final FavoriteFolder folder;

  FavoriteItem addItem;
  boolean hasAddItem;

  public FavoritesAdapter(FavoriteFolder folder) {
    this.folder = folder;
  }

  public final void addListener(FavoritesListener obs) {
    // The first listener triggers the folder subscription; the top folder also receives item
    // callbacks.
    if (listeners.isEmpty()) {
      folder.addFolderListener(this);
      if (folder == FavoriteManager.getInstance().getTopFolder()) folder.addListener(this);
    }

    listeners.add(obs);
  }

  public final void removeListener(FavoritesListener obs) {
    listeners.remove(obs);
    // The last removal unsubscribes, which mirrors addListener.
    if (listeners.isEmpty()) {
      folder.removeFolderListener(this);
      if (folder == FavoriteManager.getInstance().getTopFolder()) folder.removeListener(this);
    }
  }

  public final int getPositionOf(View view) {
    FavoriteItem favoriteItem = viewFactory.getItemAt(view);
    // The add item maps to the last position. For example, with 3 favorites plus the add item, it
    // is at 3.
    return isAddItem(favoriteItem)?
        getCount()-1 : folder.indexOf(favoriteItem);
  }

  public final boolean isSameFolder(FavoriteFolder folder) {
    // Compares by id rather than identity; null is never the same folder.
    return folder != null && folder.getId() == this.folder.getId();
  }

  public static void moveItem(FavoriteItem item, FavoriteItem position) {
    FavoriteManager.getInstance().moveItem(item, position);
  }
  public static void initManager() {
    FavoriteManager.getInstance();
  }

  public final void moveItemToFolder(FavoriteItem item, FavoriteFolder folder) {
    FavoriteManager manager = FavoriteManager.getInstance();
    // A null target means this adapter's folder.
    manager.attachItem(item, folder==null? this.folder :folder);
  }

  public final void moveItemToPosition(FavoriteItem fi, int p) {
    FavoriteManager.getInstance().insertItemAt(fi, folder, p);
  }

  @Override public int getCount() {
    int size = folder.size();
    // The add item adds one extra position: 3 favorites give a count of 4.
    if (hasAddItem) ++size;
    return size;
  }

  public final int getLastPosition() {
    // The index of the last real favorite, or -1 for an empty folder.
    return folder.size() - 1;
  }

  @Override public Object getItem(int i) {
    // Position size returns addItem, which is null if it was never enabled.
    return i == folder.size()? addItem : folder.get(i);
  }

  @Override public long getItemId(int i) {
    // Casts and dereferences, so the position must hold an item.
    return ((FavoriteItem) getItem(i)).getId();
  }

  @Override public int getViewTypeCount() {
    return viewFactory.getViewTypeCount();
  }

  @Override public int getItemViewType(int i) {
    return viewFactory.getItemViewType((FavoriteItem) getItem(i));
  }

  @Override public boolean hasStableIds() {
    // Ids come from the favorites themselves, so they stay with each item across changes.
    return true;
  }

  @Override public View getView(int i, View view, ViewGroup parent) {
    return viewFactory.getItemView((FavoriteItem) getItem(i), view, parent);
  }

  public final void recycleView(View view) {
    viewFactory.recycleView(view);
  }

  /**
   * Each folder callback maps onto a differently named listener method: child added becomes
   * onFolderChanged, removal becomes onItemChanged, and item change becomes onItemInserted.
   */
  @Override public final void onChildAdded(FavoriteItem item) {
    for (FavoritesListener listener : listeners) {
      listener.onFolderChanged(folder);
    }
  }

  @Override public final void onChildRemoved(FavoriteItem item) {
    for (FavoritesListener listener : listeners) {
      listener.onItemChanged(item);
    }
  }

  @Override public final void onItemChanged(FavoriteItem item, int i) {
    for (FavoritesListener listener : listeners) {
      listener.onItemInserted(item, i);
    }
  }

  @Override public final void onChildrenChanged() {
    for (FavoritesListener listener : listeners) {
      listener.onRefresh();
    }
  }

  public final void enableAddItem() {
    if (hasAddItem) {
      // Created at most once, and only when hasAddItem is set.
      if (addItem == null) addItem = new NewFolderItem();
      addItem.setDisplayMode(EntryState.SHOWN);
    }
  }

  public final boolean isAddItem(FavoriteItem favoriteItem) {
    // Matches by identity with the single add item; null never matches.
    return favoriteItem == null? false : favoriteItem == addItem;
  }
}
