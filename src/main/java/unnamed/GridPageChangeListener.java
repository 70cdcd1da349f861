/*
 * Turns drag edge signals into page scrolls: 2 scrolls one page forward, 1 scrolls one page back,
 * and any other value is ignored.
 */
package unnamed;

final class GridPageChangeListener implements DragEdgeListener
{
    final FavoritesGridViewHolder holder;

    GridPageChangeListener(FavoritesGridViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onEdgeReached(int pos)
    {
        if (pos == 2)
        {
            PageScroller scroller = holder.pageScroller;
            // A scroll starts only when no animation is running, so repeated edge signals during a
            // scroll are dropped.
            if (scroller.animator == null || !scroller.animator.isRunning())
            {
                scroller.scrollDirection = 2;
                if (!scroller.scrollToPage(scroller.currentPage + 1))
                {
                    // When scrollToPage returns false, the direction and the scroll state go back
                    // to 0.
                    scroller.scrollDirection = 0;
                    scroller.setScrollState(0);
                }
            }
        }
        else if (pos == 1)
        {
            PageScroller scroller = holder.pageScroller;
            if (scroller.animator == null || !scroller.animator.isRunning())
            {
                scroller.scrollDirection = 1;
                if (!scroller.scrollToPage(scroller.currentPage - 1))
                {
                    scroller.scrollDirection = 0;
                    scroller.setScrollState(0);
                }
            }
        }
    }
}
