/*
 * After layout, scrolls the tab list so the selected tab sits centered.
 */
package unnamed;

import android.view.View;

final class TabCenterCallback
        implements LayoutCallback
{
    final StartPageTabBar owner;

    TabCenterCallback(StartPageTabBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onLayoutReady()
    {
        View targetView = owner.tabList.getLayoutManager().findViewByPosition(owner.selectedIndex);
        if (targetView != null)
        {
            // The offset is the view's left minus a centered left; e.g. list 1000, view 200 wide
            // at left 600 gives 600 - 400 = 200.
            int offset = targetView.getLeft() - (owner.tabList.getWidth() - targetView.getWidth()) / 2;
            owner.tabList.scrollBy(offset, 0);
        }
    }
}
