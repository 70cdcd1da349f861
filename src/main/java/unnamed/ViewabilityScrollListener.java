/*
 * Keeps the registered item with the smallest distance from the top as current, prepares it
 * whenever it changes and plays it 100 ms after an update if still allowed. Updates come from
 * registration changes, start and stop, network changes and the strip going idle. The network
 * listener is attached on the first registration and detached by release, which also runs when the
 * last item is removed.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;

/**
 * Chooses one registered item as current and plays it once scrolling is idle, started, and
 * the network allows playback (usable Wi-Fi, not mobile data).
 */
public final class ViewabilityScrollListener extends RecyclerView.OnScrollListener {
    private boolean registered;
    private boolean started;
    /**
     * Refreshes the Wi-Fi flag and re-evaluates the current item on every network change.
     */
    private final NetworkSnapshotListener settingsListener = new NetworkSnapshotListener() {
        @Override
        public void onNetworkChanged(NetworkSnapshot settings) {
            prefEnabled = settings.isUsableWifi();
            updateCurrent();
        }
    };
    /**
     * Rechecks shouldPlay when it fires, since scrolling or stop may have happened during the 100
     * ms delay.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (shouldPlay()) {
                current.play();
            }
        }
    };

    public final HashSet<ViewabilityItem> items = new HashSet<>();
    ViewabilityItem current;

    boolean prefEnabled;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public final void register(ViewabilityItem item) {
        if (!registered) {
            registered = true;
            // Seeds the flag from the current network snapshot before listening for changes.
            prefEnabled = AppServices.getNetworkMonitor().getSnapshot().isUsableWifi();
            AppServices.getNetworkMonitor().addListener(settingsListener);
        }
        items.add(item);
        updateCurrent();
    }

    public final void unregister(ViewabilityItem item) {
        // release runs only when this call actually removed the last item; removing an unknown
        // item leaves the listener attached.
        if (items.remove(item) && items.isEmpty()) {
            release();
        }
        updateCurrent();
    }

    public final void start() {
        started = true;
        updateCurrent();
    }

    public final void stop() {
        started = false;
        updateCurrent();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateCurrent();
        }
    }

    public final void updateCurrent() {
        // While stopped, current stays unchanged and nothing is prepared or scheduled.
        if (!started) {
            return;
        }
        ViewabilityItem nearestItem = null;
        long minDistance = 0;
        for (ViewabilityItem item : items) {
            long distance = item.getDistanceFromTop();
            // Ties keep the first item met in HashSet order; e.g. distances 40, 10 and 10 select
            // whichever 10 is seen first.
            if (nearestItem == null || distance < minDistance) {
                minDistance = distance;
                nearestItem = item;
            }
        }

        if (current != nearestItem) {
            current = nearestItem;
            if (nearestItem != null) {
                nearestItem.prepare();
            }
        }
        // The pending check is cancelled before reposting, so repeated updates leave a single play
        // 100 ms after the latest one.
        if (shouldPlay()) {
            MainThread.cancelCallbacks(checkRunnable);
            MainThread.postDelayed(checkRunnable, 100L);
        }
    }

    final boolean shouldPlay() {
        return started && prefEnabled && current != null
                && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    public final void release() {
        if (registered) {
            MainThread.cancelCallbacks(checkRunnable);
            AppServices.getNetworkMonitor().removeListener(settingsListener);
            registered = false;
        }
    }
}
