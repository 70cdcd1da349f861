/*
 * Base for entries in the favorites tree. It holds position state that the containing
 * FavoriteFolder writes (parent and index), a display mode reported to a single ItemIndexListener,
 * and a list of FavoriteItemListeners that dispatchEvent notifies about this item's own changes
 * or, for a folder, its children's changes.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class FavoriteItem {
    public ItemIndexListener listener;
    public int sortType = FavoriteSort.DEFAULT;
    public int displayMode = EntryState.DEFAULT;
    /**
     * -1 while the item sits in no folder; FavoriteFolder keeps it equal to the item's list
     * position.
     */
    public int index = -1;
    public FavoriteFolder parent;
    private final List<FavoriteItemListener> listeners = new LinkedList<>();

    public final void setDisplayMode(int mode) {
        // Setting the current mode again does nothing and fires no callback.
        if (this.displayMode != mode) {
            this.displayMode = mode;
            if (this.listener != null) {
                this.listener.onItemIndexChanged(this, this.displayMode);
            }
        }
    }

    public abstract String getDescription();

    public abstract long getId();

    public abstract String getPath();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getUrl();

    public abstract boolean isPinned();

    public abstract boolean isReadOnly();

    public abstract boolean isSynced();

    public abstract FavoriteViewType getViewType();

    public final void addListener(FavoriteItemListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(FavoriteItemListener listener) {
        this.listeners.remove(listener);
    }

    public void notifyStateChange(boolean z) {
        // FavoriteFolder overrides this to post a FolderEvent instead.
        EventBus.post(new FavoriteStateEvent(this, z));
    }

    public boolean isFolder() {
        return false;
    }

    public boolean isSyncable() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isSelected() {
        return false;
    }

    final boolean isSyncPending() {
        // Stays false unless a subclass makes the item syncable and its URL passes
        // StringUtils.isHttpUrl.
        return this.isSyncable() && StringUtils.isHttpUrl(getUrl());
    }

    final void notifyInserted() {
        this.dispatchEvent(this, FavoriteEventType.INSERTED);
    }

    final void notifyRemoved() {
        this.dispatchEvent(this, FavoriteEventType.REMOVED);
    }

    final void notifyMoved() {
        this.dispatchEvent(this, FavoriteEventType.MOVED);
    }

    protected final void dispatchEvent(FavoriteItem item, int type) {
        // Each listener receives the item passed in, which for a child event is the folder itself.
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ((FavoriteItemListener) iterator.next()).onItemChanged(item, type);
        }

    }
}
