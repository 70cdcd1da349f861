/*
 * Row of the reorderable hub list, with an icon, a title and a selection overlay. setSelectedState
 * shows the overlay in edit mode, and in that mode a touch down starts a drag through the shared
 * ItemTouchHelper. setHighlighted switches the row background between two resource colors while
 * the row is being dragged.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HubItemViewHolder extends RecyclerHolder {

    private final View overlay;
    final OnHubItemClickListener listener;
    final ImageView image;
    final TextView title;
    private final int normalColor;
    private final int selectedColor;
    boolean selected;

    HubItemViewHolder(View view, OnHubItemClickListener listener, final ItemTouchHelper touchHelper) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.hub_item_icon);
        this.title = (TextView) view.findViewById(R.id.hub_item_title);
        this.overlay = view.findViewById(R.id.hub_item_selected_overlay);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent event) {
                // In edit mode a touch starts dragging the item right away.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && HubItemViewHolder.this.selected) {
                    // The drag starts only if the callback allows dragging this row and
                    // the row belongs to the helper's RecyclerView; otherwise it is logged.
                    touchHelper.startDrag(HubItemViewHolder.this);
                }

                // Returning false passes the event on to the view, so clicks still reach it.
                return false;
            }
        });
        this.listener = listener;
        Context context = view.getContext();
        // Both colors are read once, when the holder is built.
        this.normalColor = ResourceUtils.getColor(context, 2131689511);
        this.selectedColor = ResourceUtils.getColor(context, 2131689512);
    }

    final void setSelectedState(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            // 0 is View.VISIBLE and 8 is View.GONE; the check above skips calls that would change
            // nothing.
            this.overlay.setVisibility(this.selected ? 0 : 8);
        }
    }

    final void setHighlighted(boolean highlighted) {
        this.itemView.setBackgroundColor(highlighted ? this.selectedColor : this.normalColor);
    }
}
