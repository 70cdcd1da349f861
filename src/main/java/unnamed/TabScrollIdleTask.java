/*
 * Delayed task that detaches the given scroll listener from the tab list, then smoothly scrolls
 * back to the selected tab.
 */
package unnamed;

final class TabScrollIdleTask
        implements Runnable
{
    final TabScrollListener owner;
    final CardAdapterBase listener;

    TabScrollIdleTask(TabScrollListener owner, CardAdapterBase listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        owner.owner.tabList.removeOnScrollListener(listener);
        owner.owner.tabList.smoothScrollToPosition(owner.owner.selectedIndex);
    }
}
