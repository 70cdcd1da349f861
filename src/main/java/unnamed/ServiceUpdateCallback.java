/*
 * Refresh listener for match view models that forwards each refresh to the bar service's
 * scheduleRefresh, the same path ServiceItemListener uses for item changes.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

public final class ServiceUpdateCallback extends RefreshListener<MatchViewModel> {
    final CricketBarService service;

    private ServiceUpdateCallback(final CricketBarService service) {
        this.service = service;
    }

    public ServiceUpdateCallback(final CricketBarService service, final byte ignored) {
        this(service);
    }

    @Override
    public final void refresh() {
        CricketBarService.scheduleRefresh(this.service);
    }
}
