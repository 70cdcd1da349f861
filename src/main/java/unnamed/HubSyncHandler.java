/*
 * Acts as the front end of the cricket hub store on the thread that builds it. Requests become
 * numbered messages for the worker thread's handler, and the worker's results and control codes
 * come back through handleMessage. While the worker is not ready, requests are wrapped as
 * runnables in pendingTasks and replayed by drainPending. Load callbacks wait in listenersByType
 * under their request code until the matching result arrives. A 502 restarts a 200 ms timer that
 * clears ready and sends 601; a 503 then quits the worker and calls the DrainListener if nothing
 * waits, or asks for another flush.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class HubSyncHandler implements Handler.Callback, CricketStore {
    /**
     * Its workerHandler is checked for null before each direct send, so a request made before that
     * handler exists is queued instead.
     */
    final   CricketDbThread                 workerThread;
    /**
     * Requests made while the worker is not ready; each entry calls postMessage or sendType again
     * with its original arguments.
     */
    private final List<Runnable>            pendingTasks = new ArrayList<>();
    private final DrainListener            listener;
    /**
     * Callbacks waiting on a load result, keyed by request code: 101 for match lists, 102 for
     * keyed stat loads. Dispatch empties a list but leaves it in place, so isIdle must look inside
     * each one.
     */
    private final SparseArray<List<LoadResultCallback>> listenersByType = new SparseArray<>();
    private final Handler                   handler;
    private final ServiceFactory       repository;
    /**
     * True from a 501 until drainRunnable next runs; only while it is true do requests go straight
     * to the worker.
     */
    boolean                                 ready;
    /**
     * Stops a second 602 from being sent until drainPending clears the flag.
     */
    private boolean                         flushScheduled;

    /**
     * Runs 200 ms after the latest 502 unless a direct send cancels it first. Clearing ready
     * before sending 601 makes any request made afterwards wait in the queue.
     */
    private final Runnable drainRunnable = new Runnable() {
        @Override
        public final void run() {
            HubSyncHandler.this.ready = false;
            HubSyncHandler.this.workerThread.workerHandler.obtainMessage(601)
                    .sendToTarget();
        }
    };

    HubSyncHandler(ServiceFactory repository, Context context, DrainListener listener) {
        this.repository = repository;
        this.listener = listener;
        // Created with no explicit looper, so it runs on the constructing thread, and worker
        // replies land in handleMessage there.
        this.handler = new Handler(this);
        this.workerThread = new CricketDbThread(context, this.handler);
        // Nothing may be flushed until the worker reports that it is ready.
        this.flushScheduled = true;
        this.workerThread.start();
    }

    /**
     * Creates the list for a code on first use. Duplicates are kept, so a callback added twice is
     * called twice.
     */
    private void addListener(int msgType, LoadResultCallback callback) {
        List listeners;
        if (this.listenersByType.indexOfKey(msgType) < 0) {
            listeners = new ArrayList();
            listeners.add(callback);
            this.listenersByType.put(msgType, listeners);
        } else {
            this.listenersByType.get(msgType)
                    .add(callback);
        }
    }

    /**
     * Example: with ready true and the worker handler present, a 301 goes out at once and cancels
     * the pending drainRunnable, which restarts the idle countdown. Otherwise the request is
     * queued. If ready is true but the handler is null, no flush is requested and the task waits
     * for the next drainPending.
     */
    private void postMessage(int msgType, Object obj) {
        Handler h = this.workerThread.workerHandler;
        if (h != null) {
            if (this.ready) {
                this.handler.removeCallbacks(this.drainRunnable);
                h.obtainMessage(msgType, obj)
                        .sendToTarget();
                return;
            }
        }
        // Queue the message until the worker is ready to take it.
        this.pendingTasks.add(new Runnable() {
            @Override
            public final void run() {
                HubSyncHandler.this.postMessage(msgType, obj);
            }
        });
        if (!this.ready) {
            this.scheduleFlush();
        }
    }

    /**
     * Handles a 202. The 102 callbacks are copied and cleared before any is called, so callbacks
     * added during notification wait for the next load, and isIdle sees an empty list. Any loaded
     * row counts as success for every waiting callback, whatever key each asked for. A 102 list
     * must already exist; loadKeyed creates it before sending.
     */
    private void dispatchListeners(Message msg) {
        List callbacks = new ArrayList(this.listenersByType.get(102));
        this.listenersByType.get(102)
                .clear();
        boolean hasData = ((PlayerStatsLoader) msg.obj).loadedCount > 0;
        if (hasData) {
            insertPlayerStats((PlayerStatsLoader) msg.obj);
            Iterator iterator = callbacks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                LoadResultCallback callback = (LoadResultCallback) iterator.next();
                callback.onSuccess();
            }
        } else {
            Iterator iterator = callbacks.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                LoadResultCallback callback = (LoadResultCallback) iterator.next();
                callback.onFailure();
            }
        }
    }

    /**
     * Hands each league to the repository once, because the loader has already kept only the first
     * entry per id.
     */
    private void insertLeagues(LeagueListLoader loader) {
        Iterator iterator = loader.leagues.values()
                .iterator();
        while (true) {
            if (iterator.hasNext()) {
                LeagueEntry leagueEntry = (LeagueEntry) iterator.next();
                ServiceFactory repo = this.repository;
                repo.setSubscribed(leagueEntry.id, leagueEntry.name, leagueEntry.selected);
                continue;
            }
            break;
        }
    }

    /**
     * For each record, teams, squads and ball history are written before the match that refers to
     * them. The match is then notified with its alarm flag, and the row under previousKey is
     * deleted. team1 and team2 are used without null checks; MatchListLoader only builds records
     * that have both. The whole list is saved with the expiration that saveItem stored in
     * preferences, or 0 if none was stored.
     */
    private void insertMatches(MatchListLoader loader) {
        ArrayList items = new ArrayList();
        Iterator iterator = loader.matches.iterator();
        while (iterator.hasNext()) {
            MatchRecord record = (MatchRecord) iterator.next();
            this.insertTeam(record.team1);
            this.insertTeam(record.team2);
            if (record.team1Match != null) {
                this.insertTeamMatch(record.team1Match);
            }
            if (record.team2Match != null) {
                this.insertTeamMatch(record.team2Match);
            }
            this.repository.newBallHistory(record.ballRow.matchId, record.ballRow.data, record.ballRow.extra, record.ballRow.expiresAt);

            MatchRow matchRow = record.row;
            MatchInfo info = this.repository.newMatchWithStatus(matchRow.id, matchRow.status, matchRow.title, matchRow.previousKey, matchRow.name, matchRow.ref, record.team1.id, record.team2.id, matchRow.startTime, matchRow.venue, record.winner == null ? null : record.winner.id, matchRow.overallStatusDesc, matchRow.summary, matchRow.expirationAt, matchRow.mayHasVideos);
            this.repository.notifyMatch(info, matchRow.alarm);
            this.repository.deleteMatch(matchRow.previousKey);
            items.add(info);
        }
        SharedPreferences prefs = AppContext.preferences(PreferenceCategory.CRICKET_HUB);
        long expirationAt = prefs.getLong("hub_cricket_matches_list_expiration_time", 0L);
        this.repository.saveMatches(items, expirationAt);
    }

    /**
     * Builds one NameList per stat group and collects them by key. statsByKey is itself keyed by
     * the group key, so each saved collection holds one list. Every key is saved with the loader's
     * single earliest expiration, not a per-key value.
     */
    private void insertPlayerStats(PlayerStatsLoader loader) {
        Map keyToNames = new HashMap();
        Iterator iterator = loader.statsByKey.values()
                .iterator();
        while (iterator.hasNext()) {
            PlayerStatGroup group = (PlayerStatGroup) iterator.next();
            NameList nameList = this.repository.newNameList(group.key, group.kind, group.orderedValues);
            if (!keyToNames.containsKey(group.key)) {
                keyToNames.put(group.key, new ArrayList());
            }
            ((List) keyToNames.get(group.key)).add(nameList);
        }
        iterator = keyToNames.keySet()
                .iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            this.repository.saveNames(key, (Collection) keyToNames.get(key), loader.earliestExpiration);
        }
    }

    private void insertTeam(TeamRef team) {
        if (team != null) {
            this.repository.newTeam(team.id, team.name, team.shortName, team.expiresAt);
        }
    }

    private void insertTeamMatch(TeamMatch match) {
        this.repository.newSquad(match.matchId, match.teamId, match.squad, match.captain, match.keeper, match.expiresAt);
    }

    /**
     * Sets ready before the replay so that each task's postMessage or sendType sends directly
     * instead of queueing again. The queue is copied and cleared first, so a task that queues
     * again (worker handler still null) goes into the fresh list, not the one being iterated.
     */
    private void drainPending() {
        this.ready = true;
        this.flushScheduled = false;
        List tasks = new ArrayList(this.pendingTasks);
        this.pendingTasks.clear();
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            Runnable task = (Runnable) iterator.next();
            task.run();
        }
    }

    /**
     * Only one 602 is in flight at a time; drainPending clears the flag again.
     */
    private void scheduleFlush() {
        if (!this.flushScheduled) {
            this.flushScheduled = true;
            this.workerThread.workerHandler.obtainMessage(602)
                    .sendToTarget();
        }
    }

    /**
     * Idle means no queued request and no callback waiting under any code. Lists emptied by
     * dispatch count as idle: an empty queue plus a cleared 101 list gives true.
     */
    private boolean isIdle() {
        if (this.pendingTasks.isEmpty()) {
            if (this.listenersByType.size() == 0) {
                return true;
            }
            int i = 0;
            while (true) {
                if (i >= this.listenersByType.size()) {
                    return true;
                }
                List list = this.listenersByType.valueAt(i);
                if (!list.isEmpty()) {
                    break;
                }
                ++i;
            }
        }
        return false;
    }

    @Override
    public final void loadLeagues() {
        this.sendType(103);
    }

    /**
     * Follows the same send-or-queue rule as postMessage, without a payload; it is used for the
     * 101 and 103 loads.
     */
    final void sendType(int msgType) {
        Handler h = this.workerThread.workerHandler;
        if (h != null) {
            if (this.ready) {
                this.handler.removeCallbacks(this.drainRunnable);
                h.obtainMessage(msgType)
                        .sendToTarget();
                return;
            }
        }
        this.pendingTasks.add(new Runnable() {
            @Override
            public final void run() {
                HubSyncHandler.this.sendType(msgType);
            }
        });
        if (!this.ready) {
            this.scheduleFlush();
        }
    }

    @Override
    public final void loadWithCallback(LoadResultCallback callback) {
        // Registered before the send so the callback is already in place when the 201 result
        // arrives.
        this.addListener(101, callback);
        this.sendType(101);
    }

    @Override
    public final void saveRecord(HubState entity) {
        // Null leagues are skipped, so the batch holds one row per non-null league.
        List values = new ArrayList();
        Iterator iterator = entity.getLeagues()
                .iterator();
        while (iterator.hasNext()) {
            League league = (League) iterator.next();
            if (league != null) {
                ContentValues cv = new ContentValues();
                cv.put("league_id", league.id);
                cv.put("league_name", league.name);
                cv.put("league_selected", Boolean.valueOf(league.selected));
                values.add(cv);
            }
        }
        this.postMessage(301, new WriteBatch("league", values, true));
    }

    @Override
    public final void saveSetting(MatchInfo entity) {
        ContentValues cv = AppUtils.matchValues(entity);
        this.postMessage(401, new RowUpdate("match", cv, "id", entity.id));
    }

    @Override
    public final void saveItem(MatchList entity) {
        // Each match yields one match row, two team_match rows, one match_stats row and
        // recent_over rows for each over list. The match batch is posted first; queued or direct,
        // the four batches go out in this order, parents before the tables that reference match.
        List matchValues = new ArrayList();
        List teamMatchValues = new ArrayList();
        List matchStatsValues = new ArrayList();
        List recentOverValues = new ArrayList();
        int ordinal = 0;
        Iterator iterator = entity.getItems()
                .iterator();
        while (iterator.hasNext()) {
            MatchInfo match = (MatchInfo) iterator.next();
            ContentValues matchCv = AppUtils.matchValues(match);
            // Keeps the list order in the table: the first match gets 0, the third gets 2.
            matchCv.put("ordinal", Integer.valueOf(ordinal++));
            matchValues.add(matchCv);

            teamMatchValues.add(AppUtils.lineupValues(match.lineup1));
            teamMatchValues.add(AppUtils.lineupValues(match.lineup2));

            BasicLiveMatchStatsModel stats = match.ballHistory;
            Highlights highlights = match.highlights;
            String matchId = match.id;
            ContentValues statsCv = new ContentValues();
            statsCv.put("id", matchId);
            statsCv.put("now_rr", stats.matchKey);
            statsCv.put("req_rr", stats.status);
            statsCv.put("expiration_at", Long.valueOf(stats.liveStats.expiresAt()));
            matchStatsValues.add(statsCv);

            // Position of the over list within this match; it restarts at 0 for each match.
            int i = 0;
            for (NameList nameList : highlights.recentOvers.getItems()) {
                List rows = StatCursorMapper.recentOverRows(matchId, i, nameList, match.request.expiresAt());
                recentOverValues.addAll(rows);
                i++;
            }
        }
        this.postMessage(301, new WriteBatch("match", matchValues, true));
        this.postMessage(301, new WriteBatch("team_match", teamMatchValues, false));
        this.postMessage(301, new WriteBatch("match_stats", matchStatsValues, false));
        this.postMessage(301, new WriteBatch("recent_over", recentOverValues, false));

        // Stored so that insertMatches can reuse this expiration when it rebuilds the list from
        // the database.
        long expirationAt = entity.request.expiresAt();
        AppContext.preferences(PreferenceCategory.CRICKET_HUB)
                .edit()
                .putLong("hub_cricket_matches_list_expiration_time", expirationAt)
                .apply();
    }

    @Override
    public final void loadKeyed(String key, LoadResultCallback callback) {
        // The next 202 releases every 102 callback, whichever key each one asked for.
        this.addListener(102, callback);
        this.postMessage(102, key);
    }

    @Override
    public final void saveAll(Collection<? extends TeamData> entities) {
        List values = new ArrayList();
        Iterator iterator = entities.iterator();
        while (iterator.hasNext()) {
            TeamData team = (TeamData) iterator.next();
            if (team != null) {
                ContentValues cv = new ContentValues();
                cv.put("id", team.id);
                cv.put("name", team.name);
                cv.put("short_name", team.shortName);
                cv.put("expiration_at", Long.valueOf(team.request.expiresAt()));
                values.add(cv);
            }
        }
        this.postMessage(301, new WriteBatch("team", values, true));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled;
        switch (msg.what) {
            // Match-list result for 101 callbacks, dispatched like dispatchListeners: snapshot,
            // clear, then success or failure for all of them.
            case 201: {
                List callbacks = new ArrayList(this.listenersByType.get(101));
                this.listenersByType.get(101)
                        .clear();
                boolean hasData = ((MatchListLoader) msg.obj).loadedCount > 0;
                if (hasData) {
                    this.insertMatches((MatchListLoader) msg.obj);
                    Iterator iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        LoadResultCallback callback = (LoadResultCallback) iterator.next();
                        callback.onSuccess();
                    }
                } else {
                    Iterator iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        LoadResultCallback callback = (LoadResultCallback) iterator.next();
                        callback.onFailure();
                    }
                }
                return true;
            }
            // League loads have no callbacks; an empty load changes nothing.
            case 203: {
                LeagueListLoader loader = (LeagueListLoader) msg.obj;
                if (loader.loadedCount > 0) {
                    this.insertLeagues(loader);
                    return true;
                } else {
                    return true;
                }
            }
            case 202: {
                this.dispatchListeners(msg);
                return true;
            }
            case 501: {
                // The worker is ready: mark this side ready and replay the queued requests.
                this.drainPending();
                return true;
            }
            // Each 502 cancels the previous timer, so drainRunnable runs only after 200 ms with no
            // further 502 or direct send.
            case 502: {
                // Restart the idle delay.
                this.handler.removeCallbacks(this.drainRunnable);
                this.handler.postDelayed(this.drainRunnable, 200L);
                return true;
            }
            case 503: {
                // Quits only when nothing is queued or awaited; otherwise it asks for another
                // flush, which leads back to drainPending.
                if (this.isIdle()) {
                    this.workerThread.quit();
                    this.listener.onDrained();
                    handled = true;
                } else {
                    this.scheduleFlush();
                    handled = true;
                }
                break;
            }
            default:
                handled = false;
        }

        return handled;
    }
}
