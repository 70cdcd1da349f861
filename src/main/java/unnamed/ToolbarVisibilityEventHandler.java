/*
 * EventBus subscriber that turns tab, scroll and setting events into showing or hiding the shared
 * toolbar. Only onSettingChanged can hide it; every other handler can only show it.
 */
package unnamed;

final class ToolbarVisibilityEventHandler {

    final ToolbarVisibility visibility;

    private ToolbarVisibilityEventHandler(ToolbarVisibility toolbarVisibility) {
        this.visibility = toolbarVisibility;
    }

    ToolbarVisibilityEventHandler(ToolbarVisibility toolbarVisibility, byte b) {
        this(toolbarVisibility);
    }

    @Subscribe
    public final void onCountChanged(TabCountEvent tab) {
        // A count of zero or less shows the toolbar.
        if (tab.count <= 0) {
            ToolbarVisibility.show(false);
        }
    }

    @Subscribe
    public final void onPageChanged(PlainTabWrapper tab) {
        // The show argument is true only when the tab has a view.
        ToolbarVisibility.show(tab.tab.getView() != null);
    }

    @Subscribe
    public final void onBrowsingChanged(TabLoadStateEvent tab) {
        // Only a load in the active tab forces the toolbar visible.
        if (tab.tab.isActive() && tab.loading) {
            ToolbarVisibility.show(true);
        }
    }

    @Subscribe
    public final void onTabSwitched(TabModeEvent tab) {
        // Shows the toolbar only for the active tab, and only when that tab has a view.
        if (tab.tab.isActive()) {
            if (tab.tab.getView() != null) {
                ToolbarVisibility.show(true);
            }
        }
    }

    @Subscribe
    public final void onModeChanged(ScrollEvent scroll) {
        // A scroll event whose flag is false shows the toolbar.
        if (!scroll.flag) {
            ToolbarVisibility.show(false);
        }
    }

    @Subscribe
    public final void onSettingChanged(PooledEvent setting) {
        // Ignored unless visible is set. When selected, the toolbar is shown only if it is
        // currently hidden. When not selected, it is hidden only if it is visible, the count is
        // positive and the event is animated.
        if (setting.visible) {
            if (setting.selected) {
                if (!this.visibility.visible) {
                    ToolbarVisibility.show(false);
                }
            } else if (this.visibility.visible && setting.count > 0 && setting.animated) {
                ToolbarVisibility.hide();
            }
        }
    }
}
