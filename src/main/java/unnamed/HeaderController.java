package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The start page header: the category tab strip above the pager, shown while the news feed is on.
 */
final class HeaderController implements RunnablePoster {
    private final StartPageTabBar tabBar;
    /** The news feed is on (a feed source is set and news mode is enabled). */
    boolean enabled;
    /** The header shows. */
    boolean visible;
    /** Set while the first page is selected: only there may the header collapse. */
    boolean allowCollapse = true;

    HeaderController(Context context, StartPageTabBar tabBar) {
        this.tabBar = tabBar;
    }

    /** Runs the action after the header's pending layout. */
    @Override
    public final void post(Runnable action) {
        this.tabBar.tabList.post(action);
    }

    final void updateVisibility() {
        this.visible = this.enabled;
        this.tabBar.tabList.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        this.tabBar.scrollButton.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
