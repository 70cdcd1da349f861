/*
 * Feeds EventBus events into ImageQueue.throttle. Page-shown and background events set paused, tab
 * events add or drop a tab's activity time, and suspend events update suspended. Each path
 * re-evaluates idle, and setPaused does so only when the value actually changes.
 */
package unnamed;

import android.os.SystemClock;

final class NetworkThrottleSubscriber {
    NetworkThrottleSubscriber() {
    }

    @Subscribe
    public final void onForeground(PageShownEvent event) {
        ImageQueue.throttle.setPaused(true);
    }

    @Subscribe
    public final void onBackground(BackgroundEvent event) {
        ImageQueue.throttle.setPaused(false);
    }

    @Subscribe
    public final void onEntryChanged(TabStateEvent event) {
        NetworkThrottle nt = ImageQueue.throttle;
        Tab tab = event.tab;
        if (event.active) {
            // Reactivating a tab resets its time to now, which restarts its timeout.
            nt.expiryMap.put(tab, Long.valueOf(SystemClock.uptimeMillis()));
        } else {
            nt.expiryMap.remove(tab);
        }
        nt.updateIdleState();
    }

    @Subscribe
    public final void onSuspendChanged(SuspendEvent event) {
        NetworkThrottle nt = ImageQueue.throttle;
        // suspended triggers a re-evaluation only on an actual change.
        if (nt.suspended != event.suspended) {
            nt.suspended = event.suspended;
            nt.updateIdleState();
        }
    }
}
