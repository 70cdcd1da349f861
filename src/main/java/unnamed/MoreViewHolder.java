/*
 * Expandable holder for the carousel's more item. It paints the card opaque black with a themed
 * label reading more_label, and while attached to a RecyclerView it is registered in the shared
 * ItemGroupTracker under its current item's label.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;

final class MoreViewHolder extends ExpandableViewHolder {
    private ItemGroupTracker tracker;

    /**
     * The byte parameter is unused; this constructor just forwards.
     */
    MoreViewHolder(View itemView,
                   ViewGroup pager,
                   ItemGroupTracker tracker,
                   byte ignored) {
        this(itemView, pager, tracker);
    }

    private MoreViewHolder(View itemView,
                           ViewGroup pager,
                           ItemGroupTracker tracker) {
        super(itemView, pager);
        ((CardView)itemView).setCardColor(0xff000000);
        TextView text = (TextView)itemView.findViewById(R.id.label);
        text.setTextColor(ResourceUtils.getColor(text.getContext(), R.color.text_theme));
        text.setText(R.string.more_label);
        this.tracker = tracker;
    }

    @Override
    public final void attachRecyclerView(RecyclerView recyclerView) {
        super.attachRecyclerView(recyclerView);
        tracker.addItem(currentItem.label, this);
    }

    @Override
    public final void detachRecyclerView(RecyclerView recyclerView) {
        super.detachRecyclerView(recyclerView);
        // Removal uses the label held at detach time, so it has to match the one used on attach.
        tracker.removeItem(currentItem.label, this);
    }
}
