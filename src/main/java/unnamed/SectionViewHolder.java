/*
 * Holds a nested, horizontally scrolling RecyclerView for one SavedStateItem. onBind installs the
 * item's adapter, and the item keeps the nested layout manager's state across recycling. A scroll
 * listener posts one SectionScrollEndedEvent per host listener when scrolling stops. It also
 * records the scrolled percentage in the app's event handler. setPadding turns outer padding into
 * vertical margins and the spacing decoration's edge and item gaps.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binds a nested list to one section item. The layout manager's saved state is stored in the item
 * when the holder is unset and restored when it is set.
 */
public final class SectionViewHolder extends ImpressionViewHolder {
    /**
     * The size of the host's listener collection sets how many scroll-ended events are posted.
     */
    final ListWrapperAdapter host;
    final RecyclerView recyclerView4;
    /**
     * Set by onBind, and read by setRecyclerView, unsetRecyclerView and the posted restore, so a
     * bind must come first.
     */
    SavedStateItem sectionState;
    private final ListSpacingDecoration spacing;

    public SectionViewHolder(ListWrapperAdapter _host, View view, ListSpacingDecoration _spacing) {
        super(view);
        host = _host;
        recyclerView4 = (RecyclerView) view;
        spacing = _spacing;
        recyclerView4.addItemDecoration(spacing);
        recyclerView4.addOnScrollListener(new CardAdapterBase() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerview, int i) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once scrolling has stopped.
                if (i == 0)
                {
                    // one event per registered listener
                    for (Object listener : host.listeners) {
                        EventBus.post(new SectionScrollEndedEvent());
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerview, int i, int j)
            {
                super.onScrolled(recyclerview, i, j);
                // Content with no horizontal range is skipped, which avoids dividing by zero.
                if (recyclerView4.computeHorizontalScrollRange() != 0)
                {
                    float f = recyclerView4.computeHorizontalScrollRange();
                    // This is the scrolled percentage, truncated: an offset of 250 in a range of
                    // 1000 gives 25. count keeps the largest value seen, and limit keeps the
                    // latest.
                    i = (int)((float)recyclerView4.computeHorizontalScrollOffset() / f * 100F);
                    ContextEventEmitter stats = AppContext.getEventHandler();
                    stats.count = Math.max(stats.count, i);
                    stats.limit = i;
                    stats.active = true;
                }
            }
        });
    }

    @Override
    public final void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Only top and bottom padding become margins on the nested list; left and right go to the
        // spacing decoration.
        ViewUtils2.setMargins(recyclerView4, 0, paddingTop, 0, paddingBottom);
        // A zero left or right value falls back to ListWrapperAdapter.itemSpacing, so a caller
        // passing 0 gets the default gap.
        if (paddingLeft == 0) {
            paddingLeft = ListWrapperAdapter.itemSpacing;
        }
        if (paddingRight == 0) {
            paddingRight = ListWrapperAdapter.itemSpacing;
        }
        // invalidateItemDecorations() is posted only when the spacing actually changed, not on every call.
        if (spacing.edgeSpacing != paddingLeft || spacing.itemSpacing != paddingRight) {
            spacing.edgeSpacing = paddingLeft;
            spacing.itemSpacing = paddingRight;
            // Posted, so the invalidation runs later from the view's message queue rather than
            // inside this call.
            recyclerView4.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView4.invalidateItemDecorations();
                }
            });
        }
    }

    @Override
    public final void setRecyclerView(RecyclerView recyclerView) {
        // The restore is posted, so sectionState is read when the runnable runs, after this method
        // and the super call have returned.
        recyclerView4.post(new Runnable() {
            @Override public void run() {
                recyclerView4.getLayoutManager().onRestoreInstanceState(sectionState.savedState);
            }
        });
        super.setRecyclerView(recyclerView);
    }

    @Override
    public final void onBind(ListItem2 listItem) {
        super.onBind(listItem);
        sectionState = (SavedStateItem) listItem;
        // The adapter is swapped only when it differs. swapAdapter is used when one is already
        // set, and setAdapter when none is.
        if (recyclerView4.getAdapter() != sectionState.itemHolder) {
            if (recyclerView4.getAdapter() != null) {
                recyclerView4.swapAdapter(sectionState.itemHolder, false);
            } else {
                recyclerView4.setAdapter(sectionState.itemHolder);
            }
        }
    }

    @Override
    public final void unsetRecyclerView(RecyclerView recyclerView) {
        // Saves the state into the bound item, so the next holder bound to that item restores the
        // same scroll position.
        sectionState.savedState = recyclerView4.getLayoutManager().onSaveInstanceState();
        super.unsetRecyclerView(recyclerView);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        // Clearing the nested adapter makes the next onBind take the setAdapter branch.
        recyclerView4.setAdapter(null);
    }

    @Override
    public final void refreshState() {
        super.refreshState();
        // The nested adapter is cast to ItemAdapter; when its tracker is not null, all of its
        // entries are refreshed.
        ItemAdapter itemadapter = (ItemAdapter) recyclerView4.getAdapter();
        ImpressionAdapterTracker listwrapperadapter = itemadapter.tracker;
        if (listwrapperadapter != null) {
            listwrapperadapter.refreshAll();
        }
    }
}
