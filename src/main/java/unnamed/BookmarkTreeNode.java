/*
 * Abstract node of the favorites tree. Each node carries a numeric type, its position index and
 * its parent folder, and subclasses supply the id, URL, title and capability flags. Opening a node
 * posts a NodeOpenTask on the EventBus. Changes go synchronously to every registered NodeObserver,
 * and type changes go to the single NodeTypeListener.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Basic element of the tree structure of favorites, which can be
 * displayed in a folder view for example.
 */
public abstract class BookmarkTreeNode {
    private final List<NodeObserver> observers = new LinkedList<>();
    public int type = NodeTypes.DEFAULT;
    /**
     * Stays -1 while the node is in no folder; FolderNode sets it on insert and resets it to -1 on
     * detach.
     */
    public int index = -1;
    public FolderNode parent;
    public NodeTypeListener typeListener;

    public abstract long getId();

    public abstract String getUrl();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getSummary();

    public void open() {
        EventBus.post(new NodeOpenTask(this));
    }

    public final void setType(int type) {
        int oldType = this.type;
        this.type = type;
        // The listener fires only when the value actually differs, so setting the same type twice
        // notifies nothing.
        if (oldType != this.type && typeListener != null) {
            typeListener.onNodeTypeChanged(this, this.type);
        }
    }

    public abstract NodeViewType getViewType();

    public boolean isContainer() {
        return false;
    }

    public abstract boolean isEditable();

    public abstract boolean isDeletable();

    public boolean isDraggable() {
        return false;
    }

    public abstract boolean isSelectable();

    public boolean isVisible() {
        return true;
    }

    public boolean isPinned() {
        return false;
    }

    final void notifyChanged() {
        notifyObservers(this, FavoriteEventType.UPDATED);
    }

    final void notifySelected() {
        notifyObservers(this, FavoriteEventType.SELECTED);
    }

    final void notifyFocused() {
        notifyObservers(this, FavoriteEventType.FOCUSED);
    }

    /**
     * The node argument may differ from this: a FolderNode passes itself to its parent's observers
     * when its children change.
     */
    protected final void notifyObservers(BookmarkTreeNode node, int type) {
        for (NodeObserver observer : observers) {
            observer.onNodeChanged(node, type);
        }
    }

    public final void addObserver(NodeObserver observer) {
        observers.add(observer);
    }

    public final void removeObserver(NodeObserver observer) {
        observers.remove(observer);
    }
}
