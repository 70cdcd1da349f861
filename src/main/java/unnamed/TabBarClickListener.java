/*
 * Click handler for a tab: clicking the selected tab calls onReselect, and clicking any other tab
 * calls select with its position.
 */
package unnamed;

import android.view.View;

final class TabBarClickListener
        implements View.OnClickListener
{
    final TabViewHolder holder;
    final StartPageTabBar tabBar;

    TabBarClickListener(TabViewHolder holder, StartPageTabBar tabBar)
    {
        this.holder = holder;
        this.tabBar = tabBar;
    }


    @Override
    public final void onClick(View v)
    {
        StartPageTabBar bar = holder.owner;
        // The position is read at click time, so it reflects moves made since binding.
        int position = holder.getPosition();
        if (position == bar.selectedIndex)
        {
            bar.listener.onReselect();
        } else
        {
            bar.listener.select(position);
        }
    }
}
