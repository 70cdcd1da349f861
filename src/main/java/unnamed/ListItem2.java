/*
 * Base list item carrying a visibility tracker, the owning adapter tracker that ItemListManager
 * sets, and an optional listener for add and remove notifications.
 */
package unnamed;

public abstract class ListItem2 {
    protected ListItemListener listener;
    ImpressionAdapterTracker adapterTracker;
    public final VisibilityTracker visibilityTracker = new VisibilityTracker(this);

    public void notifyRemoved() {
        // Without a listener, notifyRemoved and notifyAdded do nothing.
        if(this.listener != null) {
            this.listener.onItemRemoved(this);
        }

    }

    public final void notifyAdded() {
        if(this.listener != null) {
            this.listener.onItemAdded(this);
        }

    }

    public int getItemViewType() {
        return this.getViewType();
    }

    public abstract int getViewType();

    public final void setListener(ListItemListener listener) {
        this.listener = listener;
    }
}
