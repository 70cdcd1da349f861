/*
 * Holder for one tab view. On creation it wires the click handler and joins the bar's holders set.
 * On a selection change it re-marks its view from selectedIndex.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class TabViewHolder
        extends RecyclerHolder
        implements SelectionAware
{
    final StartPageTabBar owner;

    public TabViewHolder(StartPageTabBar owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
        itemView.setOnClickListener(new TabBarClickListener(this, owner));
        owner.holders.add(this);
    }


    @Override
    public final void onSelectionChanged()
    {
        int position = getPosition();
        // Skipped while the holder has no adapter position.
        if (position != RecyclerView.NO_POSITION)
        {
            itemView.setSelected(position == owner.selectedIndex);
        }
    }
}
