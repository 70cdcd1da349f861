/*
 * Recycler view holder that takes part in impression tracking. bind registers it with an
 * ImpressionManager and starts it when tracking is on; setRecyclerView and unsetRecyclerView
 * record whether it is attached. Only while it is both started and attached does onVisible bind
 * its LayoutChangeAttacher to the item's adapter tracker, and stop or detachment releases that
 * binding. scrollOffset mirrors the current state as -10, 0 or 10.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ImpressionViewHolder extends RecyclerHolder implements Impressionable {
    /**
     * Static scratch rect that getVisiblePercent uses for every holder.
     */
    protected static final Rect tmpRect = new Rect();
    private final LayoutChangeAttacher layoutListener;
    private ListItem2 item;
    boolean started;
    boolean attachedToRecycler;
    public RecyclerView recyclerView;
    protected ImpressionManager impressionManager;
    protected final ScrollOffset scrollOffset = new ScrollOffset((byte)0);

    public ImpressionViewHolder(View view) {
        super(view);
        this.layoutListener = new LayoutChangeAttacher(this);
    }

    /**
     * Sets 10 when started, with a RecyclerView and partly visible; 0 when started but not
     * visible; and -10 when stopped or without a RecyclerView.
     */
    private void updateScrollOffset() {
        if(this.recyclerView != null && this.started) {
            int percent = this.item.visibilityTracker.getVisiblePercent();
            if(percent > 0) {
                this.scrollOffset.value = 10;
            } else {
                this.scrollOffset.value = 0;
            }

        } else {
            this.scrollOffset.value = -10;
        }
    }

    @Override
    public final int getType() {
        return ImpressionType.VISIBLE;
    }

    public final void detach() {
        // Enabled is read before unregistering, since bind only started the holder when tracking
        // was on. This requires an earlier bind, because impressionManager is dereferenced here.
        boolean started = this.impressionManager.tracker.isEnabled();
        this.impressionManager.unregister(this);
        this.impressionManager = null;
        if(started) {
            this.stop();
        }

        this.item = null;
        this.onRecycled();
    }

    public final int getVisiblePercent() {
        // Returns 0 unless attached and started, and 100 if fully visible. Otherwise it is visible
        // area over view area: a 100x50 visible rect in a 100x200 view gives 5000*100/20000 = 25.
        return !this.attachedToRecycler ? 0 : (!this.started ? 0 : (this.isFullyVisible() ? 100 : (!this.getVisibleRect(tmpRect) ? 0 : tmpRect.height() * tmpRect.width() * 100 / (this.itemView.getHeight() * this.itemView.getWidth()))));
    }

    public boolean isFullyVisible() {
        return false;
    }

    @Override
    public void start() {
        if(!this.started) {
            this.started = true;
            if(this.attachedToRecycler) {
                this.onVisible();
            }

            this.updateScrollOffset();
        }
    }

    public ListItem2 getItem() {
        return this.item;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        ViewUtils2.setMargins(this.itemView, left, top, right, bottom);
    }

    public void setRecyclerView(RecyclerView rv) {
        RecyclerView old = this.recyclerView;
        this.recyclerView = rv;
        if(this.attachedToRecycler) {
            // Moving to another RecyclerView while started rebinds the attacher, releasing the old
            // binding first.
            if(this.started) {
                if(old != null) {
                    this.layoutListener.release();
                }

                if(this.recyclerView != null) {
                    this.layoutListener.bindTracker(this.item.adapterTracker);
                }
            }
        } else {
            // The first attachment fires onVisible only if the holder was already started.
            this.attachedToRecycler = true;
            if(this.started) {
                this.onVisible();
            }
        }

        this.updateScrollOffset();
    }

    public void onBind(ListItem2 item) {
    }

    public final void bind(ListItem2 item, ImpressionManager manager) {
        this.impressionManager = manager;
        this.impressionManager.register(this);
        // item must be set before start, because onVisible reads item.adapterTracker.
        this.item = item;
        this.onBind(item);
        if(this.impressionManager.tracker.isEnabled()) {
            this.start();
        }

    }

    protected final boolean getVisibleRect(Rect rect) {
        return this.itemView.getParent() == null ? false : this.itemView.getGlobalVisibleRect(rect);
    }

    public void unsetRecyclerView(RecyclerView recyclerView) {
        // Ignored unless rv is the RecyclerView this holder is attached to.
        if(this.attachedToRecycler && recyclerView == this.recyclerView) {
            this.attachedToRecycler = false;
            if(this.started) {
                if(this.recyclerView != null) {
                    this.layoutListener.release();
                }

                this.recyclerView = null;
                this.onHidden();
            }
        }

        this.refreshState();
    }

    public void onRecycled() {
    }

    public void onVisible() {
        this.updateScrollOffset();
        if(this.recyclerView != null) {
            this.layoutListener.bindTracker(this.item.adapterTracker);
        }

    }

    public void onHidden() {
    }

    public void refreshState() {
        this.updateScrollOffset();
    }

    @Override
    public void stop() {
        // started is cleared before updateScrollOffset runs, so the offset drops to -10.
        if(this.started) {
            this.started = false;
            if(this.attachedToRecycler) {
                this.updateScrollOffset();
                if(this.recyclerView != null) {
                    this.layoutListener.release();
                }

                this.onHidden();
            }

        }
    }
}
