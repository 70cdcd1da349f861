/*
 * Passes pull-to-refresh callbacks on to BrowserTab. Start, cancel, release and refresh call
 * static BrowserTab handlers. Reset and distance changes update this tab's own views and fields.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

public final class PullToRefreshAdapter extends PullToRefreshCallback {
    private final BrowserTab browserTab;

    public PullToRefreshAdapter(BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    @Override
    public final void onStart() {
        BrowserTab.handlePullStart();
    }

    @Override
    public final void onCancel() {
        BrowserTab.handlePullCancel();
    }

    /**
     * The release distance is not used.
     */
    @Override
    public final void onRelease(int i) {
        BrowserTab.handlePullRelease();
    }

    @Override
    public final void onReset() {
        PullSpinner pullSpinner = this.browserTab.views.pullSpinner;
        // The spinner view may be absent, so the reset is skipped when it is null.
        if (pullSpinner != null) {
            pullSpinner.setState(0);
        }
    }

    @Override
    public final void onRefresh() {
        BrowserTab.handleRefresh();
    }

    @Override
    public final void onDistanceChanged(int i) {
        BrowserTab browserTab = this.browserTab;
        // The distance is stored on the tab before the pull area is updated, so anything that
        // reads `pullDistance` during that update sees the new value.
        browserTab.pullDistance = i;
        browserTab.views.pullArea.setPullDistance(i);
    }
}
