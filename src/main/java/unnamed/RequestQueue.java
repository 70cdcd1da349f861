/*
 * Main-thread scheduler that runs at most 8 HttpRequests at once, choosing for each a mode (turbo
 * through a loopback HTTP proxy, no compression, or OBML) and starting it with the matching
 * callback. submit and retries go through enqueue, which files the request and calls pump; pump
 * moves waiting requests to activeQueue under per-host limits and a one-second retry delay.
 * completeRequest frees a slot and pumps again. The queue turns degraded when no proxy port
 * arrives in time, a ProxyEvent has no port, or OBML successes follow turbo failures; stored
 * failure counts can also start later launches degraded.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue implements RequestService {
    private final String origin = MiniConstants.userAgent;
    /**
     * Set by markDegraded or at startup; chooseMode then steers away from turbo.
     */
    boolean degraded;
    Proxy proxy;
    int consecutiveFailures;
    /**
     * Set when a turbo error carries the turbo flag; passed to every supports check and makes
     * https requests avoid turbo.
     */
    boolean turboVerified;
    /**
     * False until the startup runnable enables OBML; OBML requests wait until then.
     */
    boolean compressionReady;
    /**
     * Set by the first setProxyPort; turbo requests wait until then.
     */
    private boolean proxyReady;

    final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // What 1 is pump's delayed recheck, so its flag is cleared first; what 2 carries a
            // TaskCallback whose result is handled here on the main thread.
            switch (msg.what) {
                case 1:
                    delayScheduled = false;
                    pump();
                    break;

                case 2:
                    ((TaskCallback) msg.obj).handleResult();
                    break;
            }
        }
    };

    /**
     * Requests not yet started; pump scans it front to back, and retries and other high-priority
     * requests go in front.
     */
    final ArrayList<QueuedRequest> waitingQueue = new ArrayList<>();
    /**
     * True while a what-1 message is pending, so at most one delayed recheck exists.
     */
    boolean delayScheduled;
    /**
     * Receives requests enqueued while pump is scanning, so waitingQueue and its stored indices
     * stay unchanged until the scan ends.
     */
    private final ArrayList<QueuedRequest> deferredQueue = new ArrayList<>();
    private int priorityCount;
    private boolean draining;

    /**
     * Requests started and not yet completed; its size limits starts to 8 at a time.
     */
    private final ArrayList<QueuedRequest> activeQueue = new ArrayList<>();
    /**
     * Hosts that may start nothing more in the current pass of pump.
     */
    private final HashSet<String> blockedHosts = new HashSet<>();
    /**
     * waitingQueue indices passed over in the first scan because their host had 2 to 5 active; at
     * most 8 are kept.
     */
    private final int[] skipIndices = new int[8];

    /**
     * A request is not restarted until one second after its last start.
     */
    private static final long checkDelayMillis = TimeUnit.SECONDS.toMillis(1);
    static final long timeoutMillis = TimeUnit.SECONDS.toMillis(30);

    Runnable pendingTimeout;

    /**
     * Unbounded cached pool running turbo and no-compression tasks.
     */
    private final Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "Http #" + threadNumber.getAndIncrement());
        }
    });

    private HttpTaskFactory taskFactory = new HttpTaskFactory();
    private final ListenerList<QueueListener> listeners = new ListenerList<>();

    /**
     * Installed as a waiting request's callback; when it fires, the first waitingQueue entry for
     * that HttpRequest is removed.
     */
    private final ResultCallback<HttpRequest> finishedCallback = new ResultCallback<HttpRequest>() {
        @Override
        public final void onResult(HttpRequest request) {
            MainThread.prepare();
            for (Iterator<QueuedRequest> iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                QueuedRequest queuedRequest = iterator.next();
                if (queuedRequest.request == request) {
                    iterator.remove();
                    break;
                }
            }
        }
    };

    public RequestQueue() {
        MainThread.prepare();

        // A changed app version clears the stored failure count, so proxy skipping starts over
        // after an update.
        int versionCode = DeviceEnv.getOwnPackageInfo(AppContext.getContext()).versionCode;
        SharedPreferences preferences = AppContext.getPreferences(PrefsKey.HTTP);
        if (preferences.getInt("version", 0) != versionCode) {
            preferences.edit()
                    .putInt("version", versionCode)
                    .remove("fails")
                    .apply();
        } else {
            // After repeated failures the proxy is skipped for 2^(fails - 4) launches.
            int failureCount = preferences.getInt("fails", 0);
            int skipCount = preferences.getInt("skips", 0);
            // Example: fails 4 gives 1 skipped launch, 6 gives 4, and the cap of 8 gives 16; below
            // 4 nothing is skipped.
            int requiredSkips = failureCount >= 4 ? (int) Math.pow(2, failureCount - 4) : 0;
            if (skipCount < requiredSkips) {
                preferences.edit()
                        .putInt("skips", skipCount + 1)
                        .apply();
                // This launch runs degraded; the event is posted through mainHandler so it fires
                // after the constructor returns.
                degraded = true;

                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        EventBus.post(new ProxyResetEvent());
                    }
                });
            } else {
                // Skips are used up: clear the counter and try the proxy this launch.
                preferences.edit()
                        .remove("skips")
                        .apply();
            }
        }

        // Enables OBML later and pumps requests that were waiting for it.
        MainThreadScheduler.post(new Runnable() {
            @Override
            public final void run() {
                compressionReady = true;
                pump();
            }
        }, 16);

        if (!degraded) {
            MainThreadScheduler.post(new Runnable() {
                @Override
                public final void run() {
                    EventBus.register(new ProxyEventHandler(RequestQueue.this));
                    int proxyPort = NetworkUtil.getProxyPort();
                    if (proxyPort > 0) {
                        setProxyPort(proxyPort);
                    } else {
                        // Degrades the queue if no proxy is set within timeoutMillis;
                        // ProxyEventHandler cancels it when a port arrives.
                        pendingTimeout = new Runnable() {
                            @Override
                            public final void run() {
                                if (proxy == null) {
                                    markDegraded();
                                }
                            }
                        };
                        mainHandler.postDelayed(pendingTimeout, timeoutMillis);
                    }
                }
            }, 18);
        }
    }

    // Returns the mode to run the request with, or 0 if it has to wait.
    private int chooseMode(QueuedRequest queuedRequest) {
        int mode;
        int score1 = 0;
        int score2 = 0;
        int mode2 = QueueMode.NONE;

        // Primary: turbo if supported and enabled, else no compression, else turbo anyway, else
        // OBML, else NONE; score1 is its failure count, left at 0 for OBML.
        boolean turboSupported = queuedRequest.request.supports(CompressionMode2.TURBO, turboVerified);
        if (turboSupported && NetworkUtil.isTurboEnabled()) {
            mode = QueueMode.TURBO;
            score1 = queuedRequest.turboScore;
        } else if (queuedRequest.request.supports(CompressionMode2.NO_COMPRESSION, turboVerified)) {
            mode = QueueMode.NO_COMPRESSION;
            score1 = queuedRequest.plainScore;
        } else if (turboSupported) {
            mode = QueueMode.TURBO;
            score1 = queuedRequest.turboScore;
        } else if (queuedRequest.request.supports(CompressionMode2.OBML, turboVerified)) {
            mode = QueueMode.OBML;
        } else {
            mode = mode2;
            score1 = score2;
        }

        // Fallback: OBML whenever supported; behind turbo, no compression or else NONE with
        // Integer.MAX_VALUE so it never wins; otherwise turbo, or the primary itself.
        if (queuedRequest.request.supports(CompressionMode2.OBML, turboVerified)) {
            mode2 = QueueMode.OBML;
            score2 = queuedRequest.obmlScore;
        } else if (mode == QueueMode.TURBO) {
            if (queuedRequest.request.supports(CompressionMode2.NO_COMPRESSION, turboVerified)) {
                mode2 = QueueMode.NO_COMPRESSION;
                score2 = queuedRequest.plainScore;
            } else {
                mode2 = QueueMode.NONE;
                score2 = Integer.MAX_VALUE;
            }
        } else if (turboSupported) {
            mode2 = QueueMode.TURBO;
            score2 = queuedRequest.turboScore;
        } else {
            mode2 = mode;
            score2 = score1;
        }

        // Turbo is avoided when degraded or for https once turbo has been verified.
        boolean avoidTurbo = degraded || turboVerified && queuedRequest.request.url.startsWith("https://");
        if (avoidTurbo && mode == QueueMode.TURBO) {
            mode = mode2;
        } else if ((!avoidTurbo || mode2 != QueueMode.TURBO) && score1 > score2) {
            mode = mode2;
        }

        // Returning 0 makes pump leave the request waiting: OBML until compressionReady, turbo
        // until proxyReady.
        switch (mode) {
            case QueueMode.OBML:
                if (!compressionReady) {
                    mode = 0;
                }
                break;

            case QueueMode.TURBO:
                if (!proxyReady) {
                    mode = 0;
                }
                break;
        }

        return mode;
    }

    private void startTask(QueuedRequest queuedRequest, int mode) {
        queuedRequest.request.callback = null;
        queuedRequest.lastAttemptTime = SystemClock.uptimeMillis();
        activeQueue.add(queuedRequest);
        for (QueueListener listener : listeners) {
            listener.onActive(queuedRequest.request.id);
        }

        switch (mode) {
            case QueueMode.OBML: {
                CountingFetchCallback fetchCallback = new CountingFetchCallback(this, queuedRequest);
                Handler handler = mainHandler;
                HttpRequest httpRequest = queuedRequest.request;
                String string = origin;
                fetchCallback.start(new NetworkTask(handler, httpRequest, string, fetchCallback));
                break;
            }

            case QueueMode.NONE: {
                // No usable mode: the request fails and its slot is freed at once.
                queuedRequest.request.fail(false, "No available compression mode allowed");
                completeRequest(queuedRequest);
                break;
            }

            case QueueMode.TURBO: {
                ProxyTaskCallback proxyTaskCallback = new ProxyTaskCallback(this, queuedRequest);
                Task task = HttpTaskFactory.createTask(mode, queuedRequest.request, proxy, origin, proxyTaskCallback);
                // False means the task refused to start and TaskCallback has already completed the
                // request, so nothing goes to the executor.
                if (proxyTaskCallback.start(task)) {
                    executor.execute(task);
                }
                break;
            }

            case QueueMode.NO_COMPRESSION: {
                DirectTaskCallback directTaskCallback = new DirectTaskCallback(this, queuedRequest);
                Task task = HttpTaskFactory.createTask(mode, queuedRequest.request, proxy, origin, directTaskCallback);
                if (directTaskCallback.start(task)) {
                    executor.execute(task);
                }
                break;
            }
        }
    }

    void enqueue(boolean highPriority, QueuedRequest queuedRequest) {
        queuedRequest.request.callback = finishedCallback;

        // During a pump scan the request is deferred and merged after it; high-priority ones stack
        // at the front, newest first.
        if (draining) {
            if (highPriority) {
                deferredQueue.add(0, queuedRequest);
                priorityCount++;
            } else {
                deferredQueue.add(queuedRequest);
            }
        } else {
            if (highPriority) {
                waitingQueue.add(0, queuedRequest);
            } else {
                waitingQueue.add(queuedRequest);
            }
            pump();
        }
    }

    final void removeActive(QueuedRequest queuedRequest) {
        activeQueue.remove(queuedRequest);
    }

    final void markDegraded() {
        // Runs once: posts ProxyResetEvent and re-pumps so waiting turbo requests can switch to
        // their fallback mode.
        if (!degraded) {
            degraded = true;
            EventBus.post(new ProxyResetEvent());
            pump();
        }
    }

    @Override
    public final QueueStatus getStatus() {
        MainThread.prepare();

        return degraded ? QueueStatus.DEGRADED : QueueStatus.NORMAL;
    }

    final void setProxyPort(int port) {
        // Unresolved loopback HTTP proxy; a later call replaces it, but only the first marks the
        // proxy ready and pumps.
        InetSocketAddress inetSocketAddress = InetSocketAddress.createUnresolved("127.0.0.1", port);
        proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
        if (!proxyReady) {
            proxyReady = true;
            pump();
        }
    }

    @Override
    public final void addListener(QueueListener listener) {
        listeners.add(listener);

        for (QueuedRequest queuedRequest : activeQueue) {
            listener.onActive(queuedRequest.request.id);
        }
    }

    @Override
    public final void submit(HttpRequest request) {
        MainThread.prepare();

        enqueue(false, new QueuedRequest(request));
    }

    @Override
    public final String getDebugInfo() {
        // Off the main thread this returns an empty string; otherwise output looks like "Active 2
        // Waiting 1 Pending 0 Turbo Obsp host1 host2".
        if (!MainThread.isMainThread()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("Active %d Waiting %d Pending %d %s %s", activeQueue.size(), waitingQueue.size(), deferredQueue.size(), proxyReady ? degraded ? "BadTurbo" : "Turbo" : "", compressionReady ? "Obsp" : ""));
        for (QueuedRequest queuedRequest : activeQueue) {
            stringBuilder.append(' ')
                    .append(queuedRequest.host);
        }
        return stringBuilder.toString();
    }

    @Override
    public final void removeListener(QueueListener listener) {
        listeners.remove(listener);
    }

    final void completeRequest(QueuedRequest queuedRequest) {
        // Called for success, final failure, cancellation and refused starts; frees the slot and
        // pumps.
        removeActive(queuedRequest);

        pump();
    }

    /**
     * Fills free slots from waitingQueue in two passes, then repeats while requests were deferred
     * during the scan; a call made during a scan returns at once.
     */
    final void pump() {
        while (!draining) {
            int slotCount = 8 - activeQueue.size();
            if (slotCount <= 0) {
                break;
            }
            long currentTime = SystemClock.uptimeMillis();
            int skipCount = 0;
            blockedHosts.clear();

            // Makes enqueue defer and nested pump calls return, so the indices used below stay
            // valid.
            draining = true;
            long nextCheck = 0L;
            for (int index = 0; index < waitingQueue.size(); index++) {
                QueuedRequest queuedRequest = waitingQueue.get(index);
                long timeDiff;
                // Example: a last start 400 ms ago gives timeDiff 600, so the request waits and
                // nextCheck keeps the smallest such wait.
                if (queuedRequest.lastAttemptTime > 0L
                        && (timeDiff = queuedRequest.lastAttemptTime + checkDelayMillis - currentTime) > 0L) {
                    if (!delayScheduled) {
                        nextCheck = nextCheck == 0L
                                ? timeDiff
                                : Math.min(nextCheck, timeDiff);
                    }

                    continue;
                }
                if (blockedHosts.contains(queuedRequest.host)) {
                    continue;
                }

                int mode = chooseMode(queuedRequest);
                if (mode == 0) {
                    continue;
                }

                int activeCount = 0;
                String requestHost = queuedRequest.host;
                for (int i = 0; i < activeQueue.size(); i++) {
                    QueuedRequest otherActive = activeQueue.get(i);
                    if (otherActive.host.equals(requestHost)) {
                        activeCount++;
                    }
                }

                // Six or more active on this host: skip it and the host's later entries in this
                // pass.
                if (activeCount >= 6) {
                    blockedHosts.add(queuedRequest.host);
                    continue;
                }

                // Two to five active: pass it over and remember its index for the second pass.
                if (activeCount >= 2) {
                    if (skipCount < skipIndices.length) {
                        skipIndices[skipCount++] = index;
                    }
                    if (skipIndices.length >= slotCount) {
                        blockedHosts.add(queuedRequest.host);
                    }
                    continue;
                }

                // index-- keeps the scan on the entry that moved into this position.
                waitingQueue.remove(index--);
                startTask(queuedRequest, mode);
                slotCount--;
                if (slotCount <= 0) {
                    break;
                }
            }

            // Second pass fills leftover slots from remembered requests without the host check;
            // removedCount shifts stored indices, so after removing index 3, stored index 5 is
            // read at 4.
            if (slotCount > 0) {
                int removedCount = 0;
                for (int skipIdx = 0; skipIdx < skipCount; skipIdx++) {
                    QueuedRequest queuedRequest = waitingQueue.get(skipIndices[skipIdx] - removedCount);
                    int mode = chooseMode(queuedRequest);
                    if (mode == 0) {
                        continue;
                    }

                    waitingQueue.remove(skipIndices[skipIdx] - removedCount++);
                    startTask(queuedRequest, mode);
                    slotCount--;
                    if (slotCount <= 0) {
                        break;
                    }
                }
                // One delayed recheck for the soonest waiting retry, only if slots are still free.
                if (slotCount > 0 && nextCheck > 0L) {
                    delayScheduled = true;
                    mainHandler.sendEmptyMessageDelayed(1, nextCheck);
                }
            }

            draining = false;

            // Requests enqueued during the scan are merged, high-priority ones in front, and the
            // loop runs again to start them.
            if (deferredQueue.isEmpty()) {
                break;
            }

            if (priorityCount > 0) {
                waitingQueue.addAll(0, deferredQueue.subList(0, priorityCount));
            }

            if (priorityCount < deferredQueue.size()) {
                waitingQueue.addAll(deferredQueue.subList(priorityCount, deferredQueue.size()));
            }
            priorityCount = 0;
            deferredQueue.clear();
        }
    }
}
