/*
 * Groups incoming data requests so that requests for the same id can share one fetch. onEvent
 * sorts each request by type. Full-detail kinds go to a keyed fetch, summary kinds wait 500 ms,
 * basic-data requests gather into a 500 ms batch, match lists trigger the schedule sync, and a
 * label's first recent-over request reads the local store. RequestKeyTracker holds waiting
 * requests under keys that DateFormatter.join builds from a prefix (fd, sum, bas, sch, ro, sea)
 * and an id, and each fetch gets a callback built with that key. The Handler posts on the looper
 * of the thread that constructs this object.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class SyncCoordinator implements RequestFactory, RequestTaskDispatcher, HubStateListener, MatchListener {
    /**
     * Labels whose recent overs have already been loaded once from the local store; a later
     * request for such a label goes through scheduleDelayed.
     */
    private final HashSet<String> requestedIds;
    private final ServiceFactory settings;
    private final Scheduler observer;
    final HubStore connectivity;
    final CricketStore hub;
    /**
     * Set by DbReadyCallback after the first store load, whatever its outcome; until then
     * scheduleSync loads the store before queuing.
     */
    boolean dbReady;
    final CricketRequestQueue queue;
    final RequestKeyTracker store = new RequestKeyTracker();
    /**
     * Delayed summary runnables, stored by sum key so that addKeyed can cancel one when a full
     * fetch for the same id starts.
     */
    final HashMap<String, Runnable> scheduledTasks = new HashMap<>();
    private final Handler handler = new Handler();
    /**
     * Non-null while a basic-data batch is waiting; new summary and full fetches then link their
     * id's bas key to their own key.
     */
    Runnable pendingBatch;
    /**
     * Both delays are 500 ms, because converting milliseconds to milliseconds leaves the number
     * unchanged.
     */
    private static final long SHORT_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(500L);
    private static final long LONG_DELAY_MS = TimeUnit.MILLISECONDS.toMillis(500L);

    public SyncCoordinator(CricketApi api, Scheduler observer, ServiceFactory settings, HubStore connectivity, CricketStore hub) {
        this.requestedIds = new HashSet<>();
        this.observer = observer;
        this.connectivity = connectivity;
        this.hub = hub;
        // The remote queue is built here from settings and api, and the api is not stored on this
        // object.
        this.queue = new CricketRepository(settings, api);
        this.settings = settings;
    }

    /**
     * Attaches the task to a fetch already tracked under key, and returns whether one was tracked
     * so that callers can skip starting their own.
     */
    private boolean updateIfPresent(String key, RequestTask task) {
        boolean exists = this.store.pending.get(key) != null;
        if (exists) {
            this.store.track(key, task);
        }

        return exists;
    }

    /**
     * For id m1, the fd key for m1 is tracked. If track reports true, a summary still waiting for
     * m1 is linked and cancelled, the batch key is linked if a batch is pending, and the keyed
     * fetch is queued; if track reports false, nothing is queued.
     */
    private void addKeyed(String key, RequestTask task) {
        String storeKey = DateFormatter.join("fd", key);
        if (this.store.track(storeKey, task)) {
            String summaryKey = DateFormatter.join("sum", key);
            Runnable summary = this.scheduledTasks.remove(summaryKey);
            if (summary != null) {
                this.store.link(summaryKey, storeKey);
                // Removing the posted runnable stops the delayed summary fetch from running as
                // well.
                this.handler.removeCallbacks(summary);
            }

            String batchKey = DateFormatter.join("bas", key);
            if (this.pendingBatch != null) {
                this.store.link(batchKey, storeKey);
            }

            this.queue.enqueueKeyed(key, new SyncKeyCallback(this, storeKey, (byte) 0));
        }

    }

    final void scheduleSync(RequestTask task) {
        // Leagues are reloaded on every call, even when the task only joins a schedule sync that
        // is already tracked.
        this.hub.loadLeagues();
        if (this.store.track("sch", task)) {
            SyncKeyCallback action = new SyncKeyCallback(this, "sch", (byte) 0);
            // Before the first store load, the sync waits behind loadWithCallback, whose
            // DbReadyCallback sets dbReady and then either queues the sync or completes it.
            if (this.dbReady) {
                this.queue.enqueue(action);
            } else {
                this.hub.loadWithCallback(new DbReadyCallback(this, action));
            }
        }

    }

    final void scheduleDelayed(String id, RequestTask rq) {
        String summaryKey = DateFormatter.join("fd", id);
        // If a full-detail fetch is already tracked for the id, it takes the task and no summary
        // is scheduled.
        if (!this.updateIfPresent(summaryKey, rq)) {
            String key = DateFormatter.join("sum", id);
            if (this.store.track(key, rq)) {
                String batchKey = DateFormatter.join("bas", id);
                if (this.pendingBatch != null) {
                    this.store.link(batchKey, key);
                }

                DelayedRequestTask task = new DelayedRequestTask(this, key, id);
                this.scheduledTasks.put(key, task);
                this.handler.postDelayed(task, SHORT_DELAY_MS);
            }
        }
    }

    @Override
    public final RequestHandle createTimedRequest(RequestTask rq, long timeout) {
        return new TrackedRequest(this, this.observer, rq, timeout);
    }

    @Override
    public final void onEvent(RequestTask rq) {
        if (rq instanceof MatchListRequest) {
            MatchListRequest easyRequest = (MatchListRequest) rq;
            // A match-list request flushes a waiting batch at once instead of after its delay.
            if (this.pendingBatch != null) {
                this.handler.removeCallbacks(this.pendingBatch);
                this.pendingBatch = null;
                String batchKey = DateFormatter.join("bas");

                // Each basic request was tracked under both the shared batch key and its label
                // key. Taking the label key clears that second entry, while each task is scheduled
                // once from the batch list.
                for (RequestTask task : this.store.take(batchKey)) {
                    RequestTask taskToSync = task;
                    String taskKey = DateFormatter.join("bas", ((BasicDataRequest) taskToSync).label);
                    this.store.take(taskKey);
                    scheduleSync(taskToSync);
                }
            }
            scheduleSync(easyRequest);
        } else if (rq instanceof BasicDataRequest) {
            BasicDataRequest bothRequestsRequest = (BasicDataRequest) rq;
            // Checked in order: an in-flight schedule sync, then a summary, then a full fetch for
            // the label takes the request; only when none exists does it join the batch.
            if (!this.updateIfPresent(DateFormatter.join("sch"), bothRequestsRequest)
                    && !this.updateIfPresent(DateFormatter.join("sum", bothRequestsRequest.label), bothRequestsRequest)
                    && !this.updateIfPresent(DateFormatter.join("fd", bothRequestsRequest.label), bothRequestsRequest)) {
                String bothKey = DateFormatter.join("bas", bothRequestsRequest.label);
                this.store.track(bothKey, bothRequestsRequest);
                String batchKey = DateFormatter.join("bas");
                // A BatchFlushTask is posted only when track reports true on the shared batch key;
                // later requests inside the window join that batch. Requests for labels a, b, a
                // within 500 ms lead to one flush with two labels.
                if (this.store.track(batchKey, bothRequestsRequest)) {
                    this.pendingBatch = new BatchFlushTask(this, batchKey);
                    this.handler.postDelayed(this.pendingBatch, LONG_DELAY_MS);
                }
            }
        } else if (rq instanceof SquadDataRequest) {
            // Squad requests are delayed under the team id, not under a match label.
            SquadDataRequest playerSquadRequest = (SquadDataRequest) rq;
            this.scheduleDelayed(playerSquadRequest.teamId, playerSquadRequest);
        } else if (rq instanceof TeamDataRequest) {
            ((TeamDataRequest) rq).finish();
        } else if (rq instanceof ScorecardDataRequest) {
            ScorecardDataRequest scorecardRequest = (ScorecardDataRequest) rq;
            // Scorecards, match details and coverage all go through addKeyed, so for one label all
            // three kinds use the same fd key.
            this.addKeyed(scorecardRequest.label, scorecardRequest);
        } else if (rq instanceof BasicLiveMatchStatsRequest) {
            BasicLiveMatchStatsRequest liveMatchStatsRequest = (BasicLiveMatchStatsRequest) rq;
            // Live stats and after-match stats both take the delayed summary path, keyed by label.
            this.scheduleDelayed(liveMatchStatsRequest.label, liveMatchStatsRequest);
        } else if (rq instanceof AfterMatchBasicStatsRequest) {
            AfterMatchBasicStatsRequest basicPlayerStatsRequest = (AfterMatchBasicStatsRequest) rq;
            this.scheduleDelayed(basicPlayerStatsRequest.label, basicPlayerStatsRequest);
        } else if (rq instanceof MatchDetailRequest) {
            MatchDetailRequest rqInfo = (MatchDetailRequest) rq;
            this.addKeyed(rqInfo.label, rqInfo);
        } else {
            String ordinalKey;
            if (rq instanceof RecentOverRequest) {
                RecentOverRequest liveMatchOversRequest = (RecentOverRequest) rq;
                ordinalKey = DateFormatter.join("ro", liveMatchOversRequest.label);
                // The first recent-over request for a label is served from the local store; a
                // later one, when nothing for it is in flight, waits for a network summary.
                if (!this.updateIfPresent(ordinalKey, liveMatchOversRequest)) {
                    if (this.requestedIds.contains(liveMatchOversRequest.label)) {
                        this.scheduleDelayed(liveMatchOversRequest.label, liveMatchOversRequest);
                    } else {
                        this.requestedIds.add(liveMatchOversRequest.label);
                        this.store.track(ordinalKey, liveMatchOversRequest);
                        // StoreLoadCallback completes or fails the ro key when the local load
                        // ends.
                        this.hub.loadKeyed(liveMatchOversRequest.label, new StoreLoadCallback(this, ordinalKey));
                    }
                }
            } else if (rq instanceof CoverageRequest) {
                CoverageRequest coverageRequest = (CoverageRequest) rq;
                this.addKeyed(coverageRequest.label, coverageRequest);
            } else if (rq instanceof SeasonRequest) {
                SeasonRequest seasonsRequest = (SeasonRequest) rq;
                ordinalKey = seasonsRequest.seasonKey;
                String key = DateFormatter.join("sea", ordinalKey);
                // Seasons skip delays and batching; when track reports true, a replacing fetch is
                // queued for the season key.
                if (this.store.track(key, seasonsRequest)) {
                    this.queue.enqueueReplacing(ordinalKey, new SyncKeyCallback(this, key, (byte) 0));
                }
            } else {
                // Any other request type is finished at once, without a fetch.
                rq.finish();
            }
        }
    }

    @Override
    public final void onFeedback(HubState info) {
        this.hub.saveRecord(info);
    }

    @Override
    public final void onMatchChanged(MatchInfo info, Boolean bool) {
        this.settings.notifyMatch(info, bool);
        this.hub.saveSetting(info);
    }

    @Override
    public final RequestHandle createRequest(RequestTask rq) {
        return new TrackedRequest(this, this.observer, rq);
    }
}
