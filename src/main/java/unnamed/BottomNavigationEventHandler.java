/*
 * Refreshes the bottom navigation bar on tab events and rebinds it to the active tab on
 * window-change events. Activation always refreshes, because the event's tab is the one just
 * activated. Loading, shown and hidden events refresh only when their tab is the active one.
 */
package unnamed;

import com.opera.android.bar.BottomNavigationBar;

public final class BottomNavigationEventHandler {
    final BottomNavigationBar bar;

    private BottomNavigationEventHandler(BottomNavigationBar bar) {
        this.bar = bar;
    }

    public BottomNavigationEventHandler(BottomNavigationBar bar, byte unused) {
        this(bar);
    }

    @Subscribe
    public final void onTabActivated(PlainTabWrapper event) {
        bar.refresh();
    }

    @Subscribe
    public final void onTabLoading(TabLoadStateEvent event) {
        if (event.tab.isActive()) {
            bar.refresh();
        }
    }

    @Subscribe
    public final void onTabShown(TabModeEvent event) {
        if (event.tab.isActive()) {
            bar.refresh();
        }
    }

    @Subscribe
    public final void onTabHidden(TabSimpleEvent event) {
        if (event.tab.isActive()) {
            bar.refresh();
        }
    }

    @Subscribe
    public final void onWindowChangedPrimary(LoginEvent event) {
        // When there is no tab provider there is no active tab to bind, so the event is ignored.
        if (BottomNavigationBar.getTabProvider(bar) != null) {
            BottomNavigationBar.updateForTab(bar, BottomNavigationBar.getTabProvider(bar).getActiveTab());
        }
    }

    @Subscribe
    public final void onWindowChangedSecondary(SecondaryWindowEvent event) {
        if (BottomNavigationBar.getTabProvider(bar) != null) {
            BottomNavigationBar.updateForTab(bar, BottomNavigationBar.getTabProvider(bar).getActiveTab());
        }
    }
}
