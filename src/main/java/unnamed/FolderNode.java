/*
 * Folder in the favorites tree, holding an ordered child list plus an id-to-child map. insertChild
 * and detachChild keep the list position, each child's index field, the id map and the child's
 * parent link in step. The public add, remove and move methods wrap them, then tell the
 * FolderListeners and report to the parent folder's observers with this folder as the node.
 * Opening a folder posts a FolderHolder rather than a NodeOpenTask.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * A node that contains child nodes and notifies listeners when children
 * are added, removed or moved.
 */
public abstract class FolderNode extends BookmarkTreeNode implements Iterable<BookmarkTreeNode> {
    private final List<BookmarkTreeNode> children = new Vector<>();
    private final List<FolderListener> folderListeners = new LinkedList<>();
    private final LongSparseMap<BookmarkTreeNode> childrenById = new LongSparseMap<>();

    // re-index any changed child indices from the given index to the end
    private void reindexFrom(int fromIndex) {
        // An insert or removal shifts every later position by one, so each index from fromIndex
        // onward is rewritten.
        for (int i = fromIndex; i < children.size(); ++i) {
            children.get(i).index = i;
        }
    }

    // insert the child at the given index, or at the end if the index is negative
    private void insertChild(int index, BookmarkTreeNode child) {
        // Example: inserting at 1 into [A,B,C] gives [A,X,B,C] and renumbers X, B and C as 1, 2
        // and 3; a negative index appends and renumbers only the new last child.
        if (index >= 0) {
            children.add(index, child);
            reindexFrom(index);
        } else {
            children.add(child);
            reindexFrom(children.size() - 1);
        }

        childrenById.put(child.getId(), child);
        child.parent = this;
    }

    // unlink the child and mark its id entry as deleted
    private void detachChild(BookmarkTreeNode child) {
        child.parent = null;
        children.remove(child);
        final long id = child.getId();
        // Marks the map entry DELETED in place and sets garbage instead of shrinking the arrays;
        // an absent or already deleted id leaves the map as it is.
        final int position = ArrayUtils.binarySearch(childrenById.keys, childrenById.size, id);
        if (position >= 0 && childrenById.values[position] != LongSparseMap.DELETED) {
            childrenById.values[position] = LongSparseMap.DELETED;
            childrenById.garbage = true;
        }
        // Uses the index the child had before removal so later children move down by one, which is
        // why index is cleared to -1 only afterwards.
        reindexFrom(child.index);
        child.index = -1;
    }

    public final BookmarkTreeNode findById(long id) {
        return childrenById.get(id);
    }

    public final void addChildAt(int index, BookmarkTreeNode child) {
        insertChild(index, child);
        for (FolderListener listener : folderListeners) {
            listener.onChildAdded();
        }
        if (parent != null) {
            // Reports to the parent's observers with this folder as the node, so a folder with no
            // parent only notifies its FolderListeners.
            parent.notifyObservers(this, FavoriteEventType.ADDED);
        }
    }

    public void addChild(BookmarkTreeNode child) {
        addChildAt(-1, child);
    }

    @Override
    public Iterator<BookmarkTreeNode> iterator() {
        return children.iterator();
    }

    public void removeChild(BookmarkTreeNode child) {
        detachChild(child);
        for (FolderListener listener : folderListeners) {
            listener.onChildRemoved(child);
        }
        if (parent != null) {
            parent.notifyObservers(this, FavoriteEventType.REMOVED);
        }
    }

    public final void moveChild(BookmarkTreeNode child, int toIndex) {
        // fromIndex is -1 for a node outside this folder. toIndex counts positions after the child
        // is taken out, and a negative toIndex moves it to the end.
        int fromIndex = indexOf(child);

        if (fromIndex != toIndex) {
            detachChild(child);
            insertChild(toIndex, child);
            for (FolderListener listener : folderListeners) {
                listener.onChildrenMoved();
            }
            if (parent != null) {
                parent.notifyObservers(this, FavoriteEventType.MOVED);
            }
        }
    }

    public final void addFolderListener(FolderListener listener) {
        folderListeners.add(listener);
    }

    public final void removeFolderListener(FolderListener listener) {
        folderListeners.remove(listener);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final BookmarkTreeNode getChildAt(int index) {
        return children.get(index);
    }

    public final int indexOf(BookmarkTreeNode child) {
        // The cached index is trusted only when the child's parent is this folder.
        return child != null && child.parent == this ? child.index : -1;
    }

    @Override
    public final void open() {
        EventBus.post(new FolderHolder(this));
    }

    @Override
    public NodeViewType getViewType() {
        return NodeViewType.FOLDER_VIEW_TYPE;
    }

    @Override
    public final boolean isContainer() {
        return true;
    }

    public boolean isExpanded() {
        return false;
    }

    public abstract boolean isSpecial();

    public abstract Date getLastModified();
}
