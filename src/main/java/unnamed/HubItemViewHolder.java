package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row in the hub list. In edit mode it shows an overlay, and touching it starts a drag at once.
 */
final class HubItemViewHolder extends RecyclerHolder {

    private final View overlay;
    final OnHubItemClickListener listener;
    final ImageView image;
    final TextView title;
    private final int normalColor;
    private final int selectedColor;
    boolean selected;

    HubItemViewHolder(View view, OnHubItemClickListener listener, final TouchHelper touchHelper) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.hub_item_icon);
        this.title = (TextView) view.findViewById(R.id.hub_item_title);
        this.overlay = view.findViewById(R.id.hub_item_selected_overlay);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent event) {
                // In edit mode a touch starts dragging the item right away.
                if (MotionEvents.getActionMasked(event) == 0 && HubItemViewHolder.this.selected) {
                    TouchHelper helper = touchHelper;
                    RecyclerHolder holder = HubItemViewHolder.this;
                    // The drag starts only if the callback allows dragging this holder and the row
                    // belongs to the helper's RecyclerView. Otherwise the case is logged and
                    // skipped.
                    if (!helper.mCallback.hasDragFlag(helper.mRecyclerView, holder)) {
                        Log.e("ItemTouchHelper", "Start drag has been called but swiping is " +
                                "not enabled");
                    } else if (holder.itemView.getParent() != helper.mRecyclerView) {
                        Log.e("ItemTouchHelper", "Start drag has been called with a view " +
                                "holder which is not a child of the RecyclerView which is " +
                                "controlled by this ItemTouchHelper.");
                    } else {
                        // The velocity tracker and deltas are reset so the drag begins at the
                        // touch point with no leftover motion.
                        helper.releaseVelocityTracker();
                        helper.mDY = 0.0F;
                        helper.mDX = 0.0F;
                        helper.select(holder, 2);
                    }
                }

                // Returning false leaves the event to the view, so taps still reach the row's
                // click listener.
                return false;
            }
        });
        this.listener = listener;
        Context context = view.getContext();
        this.normalColor = ColorCompat.getColor(context, 2131689511);
        this.selectedColor = ColorCompat.getColor(context, 2131689512);
    }

    final void setSelectedState(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            // The overlay is visible only while selected.
            this.overlay.setVisibility(this.selected ? 0 : 8);
        }
    }

    final void setHighlighted(boolean highlighted) {
        // The row switches between the two colors resolved in the constructor.
        this.itemView.setBackgroundColor(highlighted ? this.selectedColor : this.normalColor);
    }
}
