/*
 * Tracks one ad slot in a list through the states READY, SHOWN, SUSPENDED and RELEASED, and
 * reports its lifecycle to an AdEvents sink. The constructor registers a ForegroundListener and a
 * ProgressListener on the inherited visibilityTracker. Visibility changes therefore become
 * onStart/onStop calls, and the first non-zero visible percentage becomes onShow;
 * AdEventsAdapter.onShow then calls onLoadFinished to mark the loader SHOWN. checkTimeout and
 * expire move an idle SHOWN loader to RELEASED once its config timer allows it, and
 * updateLoadState pauses or resumes that timer from the current state. Request ids come from a
 * static set shared by every loader.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAdLoader extends ListItem {


    /**
     * Time after the last activity after which a shown loader is expired
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);

    /**
     * Request ids handed out by nextRequestId
     */
    private static final HashSet<Integer> activeRequestIds = new HashSet<>();


    public final AdEvent config;
    final AdEvents events;
    public final AdPlacement adUnit;
    ResultCallback<AbstractAdLoader> callback;
    /**
     * Must come from SystemClock.uptimeMillis, because checkTimeout compares it with that clock.
     */
    long lastActivityMillis;
    /**
     * Used in place of state by updateLoadState while state is SUSPENDED.
     */
    int savedState;
    /**
     * Volatile, so a state written on one thread is seen by isReady and the other checks on
     * another thread.
     */
    volatile int state = AdItemState.READY;
    private int requestId = -1;
    public ViewabilityScrollListener viewability;
    public ViewabilityItem viewabilityItem;
    public boolean disabled;
    final ItemEventTracker itemListener;

    protected AbstractAdLoader(AdEvent config, AdPlacement adUnit, ItemEventTracker itemListener, AdEvents events) {
        this.config = config;
        this.adUnit = adUnit;
        this.itemListener = itemListener;
        this.events = events;
        visibilityTracker.addVisibilityListener(new ForegroundListener(this));
        visibilityTracker.addPercentageListener(new ProgressListener(this, (byte) 0));
    }

    /**
     * Records each id from IoUtils.nextId, so isRequestActive returns true for it afterwards.
     */
    protected static int nextRequestId() {
        final int active = IoUtils.nextId();
        activeRequestIds.add(active);
        return active;
    }

    public static boolean isRequestActive(int active) {
        return activeRequestIds.contains(active);
    }

    /**
     * Pairs with releaseConfig: this reports the config as added, and releaseConfig reports it as
     * removed.
     */
    public void onLoadFinished() {
        state = AdItemState.SHOWN;
        if (config != null) {
            itemListener.onItemAdded(this.config);
        }
    }


    /**
     * Expires the loader once the timeout after the last activity has passed
     */
    final void checkTimeout() {
        // Example: with lastActivityMillis at 1000, the loader expires only once uptime passes
        // 21000.
        if (SystemClock.uptimeMillis() > lastActivityMillis + TIMEOUT_MILLIS) {
            expire();
        }
    }

    protected final boolean canShow() {
        // && binds tighter than ||, so a reusable config allows showing in any state, including
        // SHOWN and SUSPENDED.
        return isReady() || isDestroyed() || this.config != null && this.config.isReusable();
    }

    public final boolean isReady() {
        return this.state == AdItemState.READY;
    }

    private boolean isDestroyed() {
        return this.state == AdItemState.RELEASED;
    }

    protected final boolean canRetry() {
        // Needs a config and a state other than SUSPENDED, plus either the RELEASED state or a
        // reusable config.
        return this.config != null && state != AdItemState.SUSPENDED && (isDestroyed() || config.isReusable());
    }

    public void onReleased() {
        if (this.callback != null) {
            // The callback runs before the state changes, so it still sees the previous state.
            this.callback.onResult(this);
        }
        this.state = AdItemState.RELEASED;
    }

    public final void releaseConfig() {
        if (this.config != null) {
            itemListener.onItemRemoved(this.config);
        }
    }


    /**
     * Releases a shown loader unless its config's timer is still running
     */
    public final void expire() {
        if (this.config != null) {
            // Only a SHOWN loader moves to RELEASED; if the config has a timer, it moves only
            // after that timer has expired.
            if (this.state == AdItemState.SHOWN && (!config.hasTimer() || config.isTimerExpired())) {
                this.state = AdItemState.RELEASED;
            }
        }
    }

    public void onAttached() {
        events.onPrepared(this);
    }

    public void onDetached() {
        events.onResume(this);
    }

    final void updateLoadState() {
        boolean isLoading;
        // With a timer, the loader counts as loading while the timer has not expired, whatever the
        // state.
        if (config != null && config.hasTimer()) {
            isLoading = !config.isTimerExpired();
        } else {
            // Example: a loader that is SUSPENDED with savedState READY counts as loading, so its
            // timer is resumed.
            isLoading = config != null && (state == AdItemState.SUSPENDED ? savedState : state) == AdItemState.READY;
        }
        // A null config does nothing here.
        if (isLoading && config != null) {
            config.resumeTimer();
        } else if (config != null) {
            config.pauseTimer();
        }
    }


    @Override
    public int hashCode() {
        // A null config contributes 0, so the hash then depends only on the ListItem part.
        return (config != null ? config.hashCode() : 0) * 31
                + super.hashCode();
    }

    public final boolean isEnabled() {
        return !disabled;
    }

    public final boolean hasConfig() {
        return this.config != null && this.config.acceptsDismisser();
    }

    public final void setListener(Dismisser dismisser) {
        // The dismisser is stored only on an ActivityAd config that accepts one; in every other
        // case it is dropped.
        if (hasConfig() && config instanceof ActivityAd) {
            final ActivityAd adEvent = (ActivityAd) config;
            adEvent.pending = dismisser;
        }
    }
}
