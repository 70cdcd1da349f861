/*
 * Answers visibility questions for one list item by looking up its holder in the owning
 * ImpressionAdapterTracker. Percent and rect results are cached in a VisibilityState until
 * notifyObservers marks them stale; then each registered observer is asked to check again and
 * reports only real changes. getImpressionState places an item with no holder before or after the
 * first visible position.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class VisibilityTracker {

    final ListItem2 item;
    ImpressionAdapterTracker adapterTracker;
    /**
     * LinkedHashMap keyed by listener, so observers run in registration order and adding the same
     * listener again replaces its observer.
     */
    public final HashMap<Object, HubsChangeListener> observers = new LinkedHashMap();
    private final VisibilityState state = new VisibilityState(this, (byte)0);

    VisibilityTracker(ListItem2 item) {
        this.item = item;
    }

    public final int getVisiblePercent() {
        VisibilityState s = state;
        if (s.percentStale) {
            int percent;
            if(s.tracker.adapterTracker == null) {
                percent = 0;
            } else {
                ImpressionAdapterTracker t = s.tracker.adapterTracker;
                ListItem2 item = s.tracker.item;
                ImpressionViewHolder holder = t.holders.get(item);
                percent = holder == null ? 0 : holder.getVisiblePercent();
            }

            s.visiblePercent = percent;
            // The cache is kept only while the item has an owner; an unowned item reads 0 and
            // stays stale, so it is recomputed on each call.
            s.percentStale = s.tracker.adapterTracker == null;
        }
        return s.visiblePercent;
    }

    public final boolean getVisibleRect(Rect outRect) {
        VisibilityState tracker = state;
        if (tracker.rectStale) {
            boolean visible;
            if (tracker.tracker.adapterTracker == null) {
                visible = false;
            } else {
                ImpressionAdapterTracker t = tracker.tracker.adapterTracker;
                ListItem2 item = tracker.tracker.item;
                Rect rect = tracker.visibleRect;
                ImpressionViewHolder holder = t.holders.get(item);

                if (holder == null) {
                    visible = false;
                } else {
                    boolean visible1 = false;
                    // The rect comes from the view's left, top, right and bottom in its parent,
                    // and only when the holder is attached and started and both sides are
                    // positive; a 0x100 view counts as not visible.
                    if(holder.attachedToRecycler && holder.started) {
                        int rectHeight = holder.itemView.getHeight();
                        int rectWidth = holder.itemView.getWidth();

                        boolean dimmensVisible = rectHeight > 0 && rectWidth > 0;
                        if(dimmensVisible) {
                            rect.set(holder.itemView.getLeft(), holder.itemView.getTop(), holder.itemView.getRight(), holder.itemView.getBottom());
                            visible1 = true;
                        }
                    }


                    visible = visible1;
                }
            }

            // The cached flag holds the negation of the computed result.
            tracker.visible = !visible;
            tracker.rectStale = tracker.tracker.adapterTracker == null;
        }

        if (state.visible) {
            return false;
        }

        // Rect.set copies the values, so callers cannot change the cached rect.
        outRect.set(state.visibleRect);
        return true;
    }

    public final void addVisibilityListener(OnVisibilityChangedListener listener) {
        observers.put(listener, new VisibilityObserver(this, listener));
    }

    public final void removeVisibilityListener(OnImpressionStateListener listener) {
        observers.remove(listener);
    }

    public final void addPercentListener(OnVisibilityPercentListener listener) {
        observers.put(listener, new PercentObserver(this, listener));
    }

    public final void removePercentListener(OnVisibilityPercentListener listener) {
        observers.remove(listener);
    }

    public final boolean isVisible() {
        if (adapterTracker == null) {
            return false;
        } else {
            ImpressionAdapterTracker adapterTracker = this.adapterTracker;
            ListItem2 item = this.item;
            ImpressionViewHolder holder = adapterTracker.holders.get(item);
            boolean visible = false;
            // Visible when the holder is attached and started and is either fully visible or
            // already laid out.
            if(holder != null && holder.attachedToRecycler && holder.started) {
                visible = holder.isFullyVisible() || android.support.v4.view.ViewCompat.isLaidOut(holder.itemView);
            }


            if (visible) {
                return true;
            }
            return false;
        }
    }

    public final int getImpressionState() {
        int result;
        if (adapterTracker == null) {
            result = ImpressionState.NOT_TRACKED;
        } else {
            ImpressionAdapterTracker at = adapterTracker;
            ListItem2 ix = item;

            // When tracking is disabled the result is NOT_TRACKED, even for items that have a
            // holder.
            if (!at.impressionManager.tracker.isEnabled()) {
                result = ImpressionState.NOT_TRACKED;
            } else if(at.holders.containsKey(ix)) {
                result = ImpressionState.VISIBLE;
            } else {
                // The first visible position is computed once while dirty and reused for every
                // item until refreshAll or a data change sets dirty again.
                if (at.dirty) {
                    // Requires a LinearLayoutManager; the cast fails with any other layout
                    // manager.
                    at.firstVisiblePosition = ((LinearLayoutManager)at.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    at.dirty = false;
                }

                // A negative position, which LinearLayoutManager returns when nothing is visible,
                // means no ordering is possible.
                if (at.firstVisiblePosition < 0) {
                    result = ImpressionState.NOT_TRACKED;
                } else {
                    int i = ((ItemAdapter)at.recyclerView.getAdapter()).indexOfItem(ix);
                    // With first visible position 5, an item at index 3 or 5 is BEFORE and an item
                    // at index 9 is AFTER.
                    result = i <= at.firstVisiblePosition ? ImpressionState.BEFORE : ImpressionState.AFTER;
                }
            }
        }
        return result;
    }

    final void notifyObservers() {
        VisibilityState tracker = state;
        // Caches are marked stale before the observers run, so each check reads fresh values.
        tracker.percentStale = true;
        tracker.rectStale = true;

        for (HubsChangeListener observer : observers.values()) {
            observer.onHubsChanged();
        }

    }
}
