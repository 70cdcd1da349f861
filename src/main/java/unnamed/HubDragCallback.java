/*
 * ItemTouchHelper callback that lets rows of ContentHubFragment's list be dragged up and down but
 * not swiped. Each move step is applied directly to the adapter's items list, which the fragment
 * persists in onDestroyView. Selecting a row for dragging turns edit mode on and highlights the
 * row, and clearView removes the highlight when the gesture ends.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

final class HubDragCallback extends ItemTouchHelper.Callback {

    final ContentHubFragment fragment;

    private HubDragCallback(ContentHubFragment fragment) {
        super();
        this.fragment = fragment;
    }

    HubDragCallback(ContentHubFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are ItemTouchHelper.UP | DOWN; swipe flags 0 disable swiping.
        return makeMovementFlags(3, 0);
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false tells the helper that the move was not applied.
        if (this.fragment.hubAdapter == null) {
            return false;
        } else {
            HubItemAdapter adapter = this.fragment.hubAdapter;
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Remove then insert shifts the rows in between: moving from 1 to 3 in [A,B,C,D] gives
            // [A,C,D,B].
            ContentHubItem movedItem = adapter.items.remove(fromPosition);
            adapter.items.add(toPosition, movedItem);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null) {
            // Starting a drag switches the list into edit mode.
            if (actionState == 2 && !this.fragment.hubAdapter.editMode) {
                List<ContentHubItem> items = this.fragment.hubAdapter.items;
                if (items != null) {
                    // This snapshot, taken before the first move, is what SecondaryItemsSource
                    // restores on cancel.
                    this.fragment.savedItems = new ArrayList(items);
                }

                this.fragment.hubAdapter.setEditMode(true);
                this.fragment.stateHolder.show();
            }

            if (viewHolder instanceof HubItemViewHolder) {
                ((HubItemViewHolder) viewHolder).setHighlighted(true);
            }

        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when a drag ends or is cancelled, undoing the highlight set in
        // onSelectedChanged.
        if (viewHolder instanceof HubItemViewHolder) {
            ((HubItemViewHolder) viewHolder).setHighlighted(false);
        }

    }
}
