/*
 * Lets the user reorder sourceItems by dragging, moving entries in the fragment's list and
 * notifying its adapter. Long-press dragging is turned off, and locked entries can neither be
 * moved nor have another entry dropped onto their slot.
 */
package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

public final class NewsSourceDragCallback extends ItemMoveCallback {
    final NewsSettingsFragment fragment;

    private NewsSourceDragCallback(NewsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public NewsSourceDragCallback(NewsSettingsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final int getMovementFlags(RecyclerHolder viewHolder) {
        // Locked items get no movement flags; any other item gets 15, passed to makeMovementFlags.
        return makeMovementFlags(fragment.sourceItems.get(viewHolder.getPosition()).locked ? 0 : 15);
    }

    @Override
    public final boolean onMove(RecyclerHolder oldViewHolder, RecyclerHolder newViewHolder) {
        boolean moved;
        int oldPosition = oldViewHolder.getPosition();
        int newPosition = newViewHolder.getPosition();
        // A drop onto a locked slot is refused and the list is left unchanged.
        if (fragment.sourceItems.get(newPosition).locked) {
            moved = false;
        } else {
            // Remove-then-insert shifts the items between the two positions by one; moving 4 to 1
            // pushes the old 1..3 to 2..4.
            NewsSourceItem moveSource = fragment.sourceItems.remove(oldPosition);
            fragment.sourceItems.add(newPosition, moveSource);
            NewsSettingsFragment.getAdapter(fragment).notifyItemMoved(oldPosition, newPosition);
            // SourceOrderChangedEvent is posted only for the first move made while the fragment's
            // order-changed flag is unset.
            if (!NewsSettingsFragment.isOrderChanged(fragment)) {
                NewsSettingsFragment.markOrderChanged(fragment);
                EventBus.post(new SourceOrderChangedEvent());
            }
            moved = true;
        }
        return moved;
    }

    @Override
    public final void onSwiped(RecyclerHolder recyclerHolder) {

    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }
}
