/*
 * Delays a tab refresh by 50 ms and applies the last value passed to postUpdate when it runs.
 */
package unnamed;

import com.opera.android.TabBar;

public final class TabBarDelayedUpdater implements Runnable {
    private int pendingValue;
    final TabBar tabBar;

    public TabBarDelayedUpdater(final TabBar tabBar) { this.tabBar = tabBar; }

    public void postUpdate(int value) {
        // Each call overwrites the pending value, so a run that is already queued uses the newest
        // one.
        this.pendingValue = value;
        this.tabBar.postDelayed(this, 50L);
    }

    @Override
    public void run() {
        TabBar.refreshTabs(this.tabBar, this.pendingValue);
    }
}
