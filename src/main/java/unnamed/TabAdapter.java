/*
 * Adapter for the tab list. It shows one item per title of the owning bar, each an inflated text
 * view whose title is upper-cased. The view is marked selected when its position equals
 * selectedIndex, and it gets a trailing chevron when it is unselected but the listener says it can
 * be selected.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TabAdapter extends RecyclerAdapter<RecyclerHolder>
{
    final StartPageTabBar owner;

    private TabAdapter(StartPageTabBar owner)
    {
        this.owner = owner;
    }

    TabAdapter(StartPageTabBar owner, byte unused)
    {
        this(owner);
    }

    @Override
    public final int getItemCount()
    {
        return owner.tabTitles.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View StylingTextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_bar_item, parent, false);
        // The holder registers itself with the bar and installs the tab click handler.
        return new TabViewHolder(owner, StylingTextView);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, final int position)
    {
        TextView textView = (TextView) holder.itemView;
        textView.setText(owner.tabTitles.get(position).toUpperCase());
        boolean selected = position == owner.selectedIndex;
        textView.setSelected(selected);
        // The listener must be set before an unselected tab binds. The else branch clears the
        // chevron, because a recycled view may still carry one from an earlier binding.
        if (!selected && owner.listener.canSelect(position))
        {
            // Unselected tabs that can be selected get a chevron next to them
            Drawable arrow = ContextCompat.getDrawable(textView.getContext(), R.drawable.tab_next_chevron);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        } else
        {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
