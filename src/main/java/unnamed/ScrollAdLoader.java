/*
 * Throttles the start of ad requests so they run only while the feed is not scrolling. Requests
 * wait in a pending queue, and scroll callbacks hold a weak reference to the moving RecyclerView;
 * no load starts while one is held. scheduleLoad posts at most one loadRunnable at a time, which
 * starts a short batch up to the concurrency cap and reschedules. Completed or failed requests
 * leave the active set and trigger another schedule. clearRunnable drops the view reference 500 ms
 * after the last scroll event, and loads resume.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScrollAdLoader extends RecyclerView.OnScrollListener {

    private static final String TAG = ScrollAdLoader.class.getSimpleName();
    private final StartupRequestQueue taskQueue = new StartupRequestQueue();
    final Deque<Request> pending = new ArrayDeque<>();
    /**
     * Backed by a WeakHashMap, so a started request that is no longer referenced elsewhere can
     * drop out of the count without a callback.
     */
    final Set<Request> active = Collections.newSetFromMap(new WeakHashMap<>());

    public static ThrottleConfig getConfig() {
        return AppServices.getAdManager().configManager.controller.getConfig().optFlags;
    }

    static int maxConcurrent() {
        ThrottleConfig window = getConfig();
        // The "Opt-Flags" ad config caps loads at its rqom value; with no such config the cap is 20,
        // or 10 on a low-RAM device.
        return window != null ? window.minWindow : (!IoUtils.isLowRamDevice(AppServices.getActivityManager()) ? 20 : 10);
    }

    private final Map<String, WeakReference<Request>> requestsByKey = null;
    private WeakReference<RecyclerView> recyclerViewRef;
    public int startedCount;
    public int addedCount;
    int removedCount;
    /**
     * Either outcome frees a slot and reschedules. A failure with retry puts the request back into
     * pending directly, skipping startup throttling, and counts as another add.
     */
    final RequestLoadListener listener = new RequestLoadListener() {
        @Override
        public void onFailed(Request request, boolean retry) {
            active.remove(request);
            scheduleLoad();
            removedCount++;
            if (retry) {
                add(request, false);
            }
        }

        @Override
        public void onCompleted(Request request) {
            active.remove(request);
            scheduleLoad();
            removedCount++;
        }
    };
    long lastLoadTime;
    boolean scheduled;
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            // Start a small batch of loads, bounded in count and in time spent on this frame.
            if (!pending.isEmpty() && getRecyclerView() == null) {
                // Once this is positive, the do-while starts at least one request: at most 10 per
                // run, never past the cap, stopping once 10 ms have passed since the first start.
                int maxConcurrentLoads = Math.min(10, maxConcurrent() - active.size());
                if (maxConcurrentLoads > 0) {
                    long startTime = SystemClock.elapsedRealtime();
                    int loads = 0;
                    do {
                        loads++;
                        Request request = pending.poll();
                        active.add(request);
                        startedCount++;
                        request.start(listener);
                        lastLoadTime = SystemClock.elapsedRealtime();
                    } while (!pending.isEmpty() && loads < maxConcurrentLoads && (lastLoadTime - startTime) < 10L);
                }
            }
            // Rescheduling here keeps the queue draining across frames; scheduleLoad itself stops
            // when nothing is pending, a view is attached or the cap is reached.
            scheduleLoad();
        }
    };
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            detachRecycler();
        }
    };

    public void add(Request request, boolean allowThrottling) {
        MainThread.prepare();
        // Before the startup-complete flag is set, the request waits behind a placeholder on the
        // startup queue; the placeholder reports itself done at once and then moves the real
        // request into pending.
        if (allowThrottling && !MainThreadScheduler.hasFlags(StartupRequestQueue.STARTUP_COMPLETE)) {
            taskQueue.enqueue(new Request() {
                @Override
                public void start(RequestLoadListener loadListener) {
                    loadListener.onCompleted(this);
                    addPending(request);
                }
            });
        } else {
            addPending(request);
        }
        addedCount++;
    }

    private void addPending(Request request) {
        pending.add(request);
        scheduleLoad();
    }

    public void scheduleLoad() {
        // The scheduled flag keeps a single loadRunnable posted; the flag is cleared when that
        // runnable runs.
        if (!scheduled
                && !pending.isEmpty()
                && getRecyclerView() == null
                && active.size() < maxConcurrent()) {
            scheduled = true;
            ThrottleConfig throttle = getConfig();
            // The delay is what is left of throttle.limit (the "Opt-Flags" rqsiMs) since the last
            // start, never negative. For example, last start 1000, delay 300 and now 1200 give 100 ms.
            MainThread.postDelayed(loadRunnable, Math.max(0L,
                    lastLoadTime + (throttle != null ? throttle.limit : 0) - SystemClock.elapsedRealtime()));
        }
    }

    final RecyclerView getRecyclerView() {
        return recyclerViewRef == null ? null : recyclerViewRef.get();
    }

    private void attachRecycler(RecyclerView rv) {
        // The reference is replaced only for a different view, but the 500 ms clear timer restarts
        // on every call, so it fires only after scrolling has been quiet that long.
        if (getRecyclerView() != rv) {
            recyclerViewRef = new WeakReference<>(rv);
        }
        MainThread.cancelCallbacks(clearRunnable);
        MainThread.postDelayed(clearRunnable, 500L);
    }

    final void detachRecycler() {
        recyclerViewRef = null;
        MainThread.cancelCallbacks(clearRunnable);
        scheduleLoad();
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
            if (getRecyclerView() == view) {
                detachRecycler();
            }
            break;

        case RecyclerView.SCROLL_STATE_DRAGGING:
        case RecyclerView.SCROLL_STATE_SETTLING:
            attachRecycler(view);
            break;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        // Zero movement is ignored, and so is a drag under 4 pixels on both axes: dy 2 while
        // dragging does not attach, but dy 1 while settling does.
        if ((dx != 0 || dy != 0)
                && (view.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING
                || (Math.abs(dx) >= 4 || Math.abs(dy) >= 4))) {
            attachRecycler(view);
        }
    }

}
