/*
 * Base list holder that links a bound ListItem to an ItemHost and keeps two flags:
 * recyclerAttached, set while a RecyclerView owns the holder, and shown, set while the host is
 * active. onShown and onHidden fire only when both flags hold. While shown with a RecyclerView,
 * the LayoutChangeWatcher registers the holder with the item's RecyclerVisibilityTracker. Each
 * flag change ends in updatePriority, which feeds ScrollPriority, and subclasses react through
 * bindItem, onShown, onHidden and onUnbind.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder implements ItemDecorationHost
{
    /**
     * Shared scratch rectangle reused by every holder in getVisiblePercentage, so its contents
     * hold only until the next call.
     */
    protected static final Rect tempRect;
    private ListItem item;
    public RecyclerView recyclerView;
    protected ItemHost binder;
    boolean recyclerAttached;
    boolean shown;
    protected final ScrollPriority scrollPriority;
    private final LayoutChangeWatcher layoutWatcher;
    
    static {
        tempRect = new Rect();
    }
    
    public BaseViewHolder(final View view) {
        super(view);
        this.scrollPriority = new ScrollPriority();
        this.layoutWatcher = new LayoutChangeWatcher(this);
    }
    
    @Override
    public final int getLayoutType() {
        return LayoutTypes.DEFAULT;
    }
    
    public final void bind(final ListItem listItem, final ItemHost itemHost) {
        // A fresh holder, with no item or no host yet, binds directly; otherwise rebind first
        // tears down the old binding.
        if (this.item == null || this.binder == null) {
            this.bindNew(listItem, itemHost);
        }
        else {
            this.rebind(listItem, itemHost);
            this.item = listItem;
            this.binder = itemHost;
        }
    }
    
    private void bindNew(final ListItem item, final ItemHost binder) {
        this.binder = binder;
        // The holder registers with the host first; if the host is already active, the holder is
        // activated at once so shown matches the host.
        this.binder.register(this);
        this.bindItem(this.item = item);
        if (this.binder.state.isActive()) {
            this.onActivated();
        }
    }
    
    protected void rebind(final ListItem listItem, final ItemHost binder) {
        this.unbind();
        this.bindNew(listItem, binder);
    }
    
    public void bindItem(final ListItem listItem) {
    }
    
    public final void unbind() {
        // The host state is read before unregistering, so onDeactivated runs only if the host was
        // active. Requires a prior bind, because binder is dereferenced.
        final boolean active = this.binder.state.isActive();
        this.binder.unregister(this);
        this.binder = null;
        if (active) {
            this.onDeactivated();
        }
        this.onUnbind();
        this.item = null;
    }
    
    public void attachRecyclerView(final RecyclerView recyclerView) {
        // The previous RecyclerView is kept so the old tracker registration can be cleared before
        // switching to the new one.
        final RecyclerView recyclerView2 = this.recyclerView;
        this.recyclerView = recyclerView;
        if (this.recyclerAttached) {
            if (this.shown) {
                if (recyclerView2 != null) {
                    this.layoutWatcher.clearTracker();
                }
                if (this.recyclerView != null) {
                    this.layoutWatcher.setTracker(this.item.recyclerTracker);
                }
            }
        }
        else {
            // On first attach, if the holder is already shown, onShown reports visibility and
            // registers with the tracker.
            this.recyclerAttached = true;
            if (this.shown) {
                this.onShown();
            }
        }
        this.updatePriority();
    }
    
    public void detachRecyclerView(final RecyclerView recyclerView) {
        // A detach from a RecyclerView other than the current one is ignored, but
        // onRecyclerChanged still recomputes priority.
        if (this.recyclerAttached && recyclerView == this.recyclerView) {
            this.recyclerAttached = false;
            if (this.shown) {
                if (this.recyclerView != null) {
                    this.layoutWatcher.clearTracker();
                }
                this.recyclerView = null;
                this.onHidden();
            }
            this.recyclerView = null;
        }
        this.onRecyclerChanged();
    }
    
    public void onRecyclerChanged() {
        this.updatePriority();
    }
    
    /**
     * Returns the share of the item view's area that is on screen, from 0 to 100. For example, a
     * 100x200 view with a visible 100x50 region gives 5000*100/20000 = 25.
     */
    public final int getVisiblePercentage() {
        if (!this.recyclerAttached || !this.shown) {
            return 0;
        }
        if (this.isAlwaysVisible()) {
            return 100;
        }
        if (this.getGlobalVisibleRect(BaseViewHolder.tempRect)) {
            return BaseViewHolder.tempRect.height() * BaseViewHolder.tempRect.width() * 100 / (this.itemView.getHeight() * this.itemView.getWidth());
        }
        return 0;
    }
    
    protected final boolean getGlobalVisibleRect(final Rect rect) {
        return this.itemView.getParent() != null && this.itemView.getGlobalVisibleRect(rect);
    }
    
    public boolean isAlwaysVisible() {
        return false;
    }
    
    public void onShown() {
        this.updatePriority();
        if (this.recyclerView != null) {
            this.layoutWatcher.setTracker(this.item.recyclerTracker);
        }
    }
    
    public void onHidden() {
    }
    
    public void onUnbind() {
    }
    
    @Override
    public void setMargins(final int left, final int top, final int right, final int bottom) {
        Views.setMargins(this.itemView, left, top, right, bottom);
    }
    
    @Override
    public void onActivated() {
        if (!this.shown) {
            this.shown = true;
            if (this.recyclerAttached) {
                this.onShown();
            }
            this.updatePriority();
        }
    }
    
    @Override
    public void onDeactivated() {
        if (this.shown) {
            this.shown = false;
            if (this.recyclerAttached) {
                this.updatePriority();
                if (this.recyclerView != null) {
                    this.layoutWatcher.clearTracker();
                }
                this.onHidden();
            }
        }
    }
    
    private void updatePriority() {
        // Priority is -10 when the holder has no RecyclerView or is not shown, 10 while the item's
        // tracker reports any visible area, and otherwise 0.
        if (this.recyclerView == null || !this.shown) {
            this.scrollPriority.value = -10;
        }
        else if (this.item.visibilityTracker.getVisiblePercentage() > 0) {
            this.scrollPriority.value = 10;
        }
        else {
            this.scrollPriority.value = 0;
        }
    }
    
    /** The list lets go of its holders; a holder that keeps a nested holder passes this on. */
    public void onRecyclerReleased() {
    }

    /** The holder is dropped for good; a holder that keeps a nested holder destroys it too. */
    public void destroy() {
    }

    public ListItem getItem() {
        return this.item;
    }
}
