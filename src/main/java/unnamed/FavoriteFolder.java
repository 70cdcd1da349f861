/*
 * Ordered container of favorite items that keeps three views of its children consistent: the
 * children list, each child's parent and index fields, and an id-to-item map. Changes go through
 * insertAt and detach, then notify FolderChangeListeners and finally the parent folder's item
 * listeners with CHILD_ADDED, CHILD_REMOVED or CHILD_MOVED. Lookups by position, id or recursive
 * id read these structures directly.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class FavoriteFolder extends FavoriteItem implements Iterable<FavoriteItem> {
    private final List<FolderChangeListener> folderListeners = new LinkedList<>();
    /**
     * reindexFrom rewrites child.index to match positions in this list after each insert, detach
     * or move.
     */
    private final List<FavoriteItem> children = new Vector<>();
    private final LongSparseMap<FavoriteItem> idMap = new LongSparseMap<>();

    @Override
    public FavoriteViewType getViewType() {
        return FavoriteViewType.FOLDER_VIEW_TYPE;
    }

    @Override
    public final void notifyStateChange(boolean state) {
        // Posts a FolderEvent whatever the flag is; FavoriteEventHandler turns that event into a
        // folder transition.
        EventBus.post(new FolderEvent(this));
    }

    @Override
    public final boolean isFolder() {
        return true;
    }

    public abstract Date getCreatedDate();

    public abstract boolean isOpen();

    public boolean isExpanded() {
        return false;
    }

    public final void addFolderListener(FolderChangeListener listener) {
        this.folderListeners.add(listener);
    }

    public final void removeFolderListener(FolderChangeListener listener) {
        this.folderListeners.remove(listener);
    }

    public void add(FavoriteItem item) {
        // An index of -1 means append.
        this.insert(-1, item);
    }

    public final void insert(int index, FavoriteItem item) {
        this.insertAt(index, item);
        for (FolderChangeListener listener : this.folderListeners) {
            listener.onChildAdded(item);
        }

        if (this.parent != null) {
            // The parent receives this folder, not the new child, as the changed item.
            this.parent.dispatchEvent(this, FavoriteEventType.CHILD_ADDED);
        }
    }

    private void insertAt(int index, FavoriteItem item) {
        if (index >= 0) {
            this.children.add(index, item);
            // Only positions from the insertion point onward shift, so reindexing starts there;
            // inserting X at 1 into [A,B] gives A=0, X=1, B=2.
            this.reindexFrom(index);
        } else {
            this.children.add(item);
            // Appending moves no earlier child, so only the new last slot needs an index.
            this.reindexFrom(this.children.size() - 1);
        }

        this.idMap.put(item.getId(), item);
        // indexOf checks parent before it trusts item.index.
        item.parent = this;
    }

    public void remove(FavoriteItem item) {
        this.detach(item);
        for (FolderChangeListener listener : this.folderListeners) {
            listener.onChildRemoved(item);
        }

        if (this.parent != null) {
            this.parent.dispatchEvent(this, FavoriteEventType.CHILD_REMOVED);
        }
    }

    private void detach(FavoriteItem item) {
        item.parent = null;
        this.children.remove(item);
        LongSparseMap<FavoriteItem> map = this.idMap;
        long id = item.getId();
        // Deletion works directly on LongSparseMap's sorted keys: the slot is marked DELETED and
        // garbage is flagged instead of shifting the arrays, and an id that is absent or already
        // deleted changes nothing.
        int i = ArrayUtils.binarySearch(map.keys, map.size, id);
        if (i >= 0 && map.values[i] != LongSparseMap.DELETED) {
            map.values[i] = LongSparseMap.DELETED;
            map.garbage = true;
        }

        // item.index still holds the old position, so the later children, which each slid down by
        // one, are renumbered from there; removing B from [A,B,C] gives C index 1.
        this.reindexFrom(item.index);
        // -1 marks the item as holding no folder position.
        item.index = -1;
    }

    public final void moveTo(FavoriteItem item, int index) {
        // The target index applies after detaching, so in [A,B,C] moveTo(A,2) yields [B,C,A]; a
        // move to the current index does nothing and notifies no one.
        if (this.indexOf(item) != index) {
            this.detach(item);
            this.insertAt(index, item);
            for (FolderChangeListener listener : this.folderListeners) {
                // A move is reported as onChildrenChanged rather than as a remove followed by an
                // add.
                listener.onChildrenChanged();
            }
            if (this.parent != null) {
                this.parent.dispatchEvent(this, FavoriteEventType.CHILD_MOVED);
            }
        }
    }

    public final int size() {
        return this.children.size();
    }

    public final FavoriteItem get(int index) {
        return this.children.get(index);
    }

    private void reindexFrom(int index) {
        while (index < this.children.size()) {
            this.children.get(index).index = index++;
        }
    }

    public final int indexOf(FavoriteItem item) {
        // Null, or an item belonging to another folder, gives -1 rather than its index there.
        return item != null && item.parent == this ? item.index : -1;
    }

    @Override
    public Iterator<FavoriteItem> iterator() {
        return this.children.iterator();
    }

    public final FavoriteItem findById(long id) {
        return this.idMap.get(id);
    }

    public final FavoriteItem findByIdRecursive(long id) {
        // Direct children are checked first through the map; only on a miss is each subfolder
        // searched depth-first in child order, returning the first hit, or null if none matches.
        FavoriteItem result = idMap.get(id);

        if (result == null) {
            for (FavoriteItem item : children) {
                if (!(item instanceof FavoriteFolder)) {
                    continue;
                }

                result = ((FavoriteFolder) item).findByIdRecursive(id);
                if (result != null) {
                    return result;
                }
            }

            return null;
        } else {
            return result;
        }
    }
}
