/*
 * Item listener that answers a change to any observed item by asking the bar service to schedule a
 * refresh; the changed item itself is ignored.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

public final class ServiceItemListener implements ItemListener<ItemObservable> {
    final CricketBarService service;

    private ServiceItemListener(final CricketBarService service) {
        this.service = service;
    }

    public ServiceItemListener(final CricketBarService service, final byte ignored) {
        this(service);
    }

    @Override
    public final void onItemChanged(final ItemObservable item) {
        CricketBarService.scheduleRefresh(this.service);
    }
}
