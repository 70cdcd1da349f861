/*
 * Scroll listener that waits 300 ms after the tab list settles and then smoothly returns to the
 * selected tab. A new scroll before then cancels the return and detaches this listener.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class TabScrollListener
        extends CardAdapterBase
{
    final StartPageTabBar owner;
    private boolean pending;
    private Runnable delayedTask;

    public TabScrollListener(StartPageTabBar owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            if (!pending)
            {
                pending = true;
                // Passing itself lets the task remove this listener before scrolling.
                delayedTask = new TabScrollIdleTask(this, this);
                owner.tabList.postDelayed(delayedTask, 300L);
            }
        } else
        {
            if (pending)
            {
                owner.tabList.removeCallbacks(delayedTask);
                owner.tabList.removeOnScrollListener(this);
            }
        }
    }
}
