/*
 * Decides how many downloads ImageQueue may run at once, based on the network type, and whether
 * ordinary downloads may start. Connectivity sets maxConcurrent and the idle timeout. Tab activity
 * that NetworkThrottleSubscriber records in expiryMap keeps idle false until every entry is older
 * than the timeout, and a delayed self-post re-checks at the next expiry. A newly idle state with
 * free slots, or more slots while idle, pumps ImageQueue and ImageLoader.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

final class NetworkThrottle implements NetworkSnapshotListener, Runnable {
    boolean suspended;
    /**
     * Holds each active tab's uptimeMillis at activation. Weak keys let tabs that are no longer
     * referenced drop out.
     */
    final WeakHashMap<Tab, Long> expiryMap;
    boolean hidden;
    int maxConcurrent;
    /**
     * Starts idle, so downloads can begin before any tab activity is seen.
     */
    boolean idle;
    private boolean paused;
    private long idleTimeoutMillis;

    NetworkThrottle() {
        this.expiryMap = new WeakHashMap<>();
        this.idle = true;
        EventBus.register(new NetworkThrottleSubscriber());
        AppServices.getNetworkMonitor().addListener(this);
        updateConnectionState(AppServices.getNetworkMonitor().getSnapshot());
    }

    final void setPaused(boolean isPaused) {
        if (this.paused != isPaused) {
            this.paused = isPaused;
            updateIdleState();
        }
    }

    @Override
    public final void onNetworkChanged(NetworkSnapshot status) {
        int previous = this.maxConcurrent;
        updateConnectionState(status);
        // Only growth triggers work. Coming up from 0 slots resets queued jobs' retries, so work
        // queued while disconnected regains its full retries.
        if (this.maxConcurrent > previous) {
            if (previous == 0) {
                for (LoadRequest job : ImageQueue.queuedJobs) {
                    LoadJob loadJob = ImageQueue.jobs.get(job);
                    if (loadJob != null) {
                        loadJob.retries = 0;
                    }
                }
            }
            if (this.idle) {
                ImageQueue.pumpQueue();
                ImageLoader.dispatchQueued();
            }
        }
    }

    @Override
    public final void run() {
        updateIdleState();
    }

    final void updateIdleState() {
        boolean newIdle;
        // Paused without being suspended, or hidden, counts as idle without checking tabs.
        if (this.paused && !this.suspended || this.hidden) {
            newIdle = true;
        } else {
            // remaining is the time until an entry ages out. With a 15000 ms timeout, an entry at
            // 100000 and now at 110000, the cutoff is 95000 and remaining is 5000, so a re-check
            // is posted in 5000 ms. At 116000 remaining is -1000, and the entry is removed.
            long cutoff = SystemClock.uptimeMillis() - this.idleTimeoutMillis;
            Iterator<Map.Entry<Tab, Long>> iter = this.expiryMap.entrySet().iterator();
            long nextExpiry = Long.MAX_VALUE;
            while (iter.hasNext()) {
                long remaining = iter.next().getValue().longValue() - cutoff;
                if (remaining > 0) {
                    if (remaining >= nextExpiry) {
                        remaining = nextExpiry;
                    }
                    // nextExpiry ends as the smallest positive remaining time.
                    nextExpiry = remaining;
                } else {
                    iter.remove();
                }
            }
            if (nextExpiry < Long.MAX_VALUE) {
                // Any earlier post is cancelled first, so only one re-check is ever pending.
                MainThread.cancelCallbacks(this);
                MainThread.postDelayed(this, nextExpiry);
            }
            newIdle = this.expiryMap.isEmpty();
        }
        if (newIdle != this.idle) {
            this.idle = newIdle;
            // Pumps only on the change to idle while connected.
            if (this.idle && this.maxConcurrent > 0) {
                ImageQueue.pumpQueue();
                ImageLoader.dispatchQueued();
            }
        }
    }

    private void updateConnectionState(NetworkSnapshot status) {
        // Disconnected gives 0 slots, which stops pumpQueue. 2G gets 1 slot with 60 s and 3G gets
        // 2 with 30 s. 4G and unlisted types get 3, and ethernet or metered get 4, each with
        // keepAliveMillis.
        if (!status.isConnected()) {
            this.maxConcurrent = 0;
            this.idleTimeoutMillis = ImageQueue.keepAliveMillis;
            return;
        }
        switch (status.getCategory()) {
            case ResizeMode.MOBILE_2G:
                this.maxConcurrent = 1;
                this.idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60);
                break;
            case ResizeMode.MOBILE_3G:
                this.maxConcurrent = 2;
                this.idleTimeoutMillis = TimeUnit.SECONDS.toMillis(30);
                break;
            case ResizeMode.MOBILE_4G:
                this.maxConcurrent = 3;
                this.idleTimeoutMillis = ImageQueue.keepAliveMillis;
                break;
            case ResizeMode.ETHERNET:
            case ResizeMode.METERED:
                this.maxConcurrent = 4;
                this.idleTimeoutMillis = ImageQueue.keepAliveMillis;
                break;
            default:
                this.maxConcurrent = 3;
                this.idleTimeoutMillis = ImageQueue.keepAliveMillis;
                break;
        }
    }
}
