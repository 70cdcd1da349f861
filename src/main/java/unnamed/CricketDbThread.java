/*
 * Runs all cricket database work on one background thread, driven by message codes, and answers
 * through replyHandler. Reads are 101 for match overviews, 102 for recent overs and 103 for
 * leagues: each fills a loader from a cursor, closes the cursor and posts the loader as 201, 202
 * or 203. Writes arrive as 301 with a WriteBatch or 401 with a RowUpdate, each in its own
 * transaction. 602 opens the database and replies 501, and 601 closes it and replies 503 unless an
 * open is already queued. Each time the queue goes idle, 502 is posted.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

final class CricketDbThread extends HandlerThread implements Handler.Callback {
    private final CricketDbHelper dbHelper;
    /**
     * Created in onLooperPrepared, so it is null until the thread has started and its looper is
     * ready; callers must not send messages before then.
     */
    Handler workerHandler;
    /**
     * Null until openDatabase runs and again after a 601 close; the read and write cases assume it
     * is open.
     */
    private SQLiteDatabase database;
    /**
     * Receives every reply code this thread produces.
     */
    Handler replyHandler;

    CricketDbThread(Context context, Handler handlerTarget) {
        super("HUB_DB_THREAD", 5);
        dbHelper = new CricketDbHelper(context);
        replyHandler = handlerTarget;
    }

    /**
     * Opens the writable database only if it is not already open, then replies 501 either way, so
     * a repeated open request still gets an answer.
     */
    private void openDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }

        replyHandler.obtainMessage(501).sendToTarget();
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = false;
        switch (message.what) {
            case 101:
                // A null obj means no WHERE clause; otherwise the string is used as the whole
                // selection, with no bound arguments.
                String filterQuery = message.obj == null ? null : (String) message.obj;
                Cursor cursor = database.query("match_overview", null, filterQuery, null, null, null,
                        MatchOverviewView.joinColumnName("match", "ordinal") + " ASC");
                // The loader is built before the cursor is closed, so it has to take everything it
                // needs from the cursor in its constructor.
                MatchListLoader loader = new MatchListLoader(cursor);
                cursor.close();
                replyHandler.obtainMessage(201, loader).sendToTarget();
                handled = true;
                break;
            case 102:
                // With no match id every recent over is returned; otherwise the id is bound as an
                // argument through String.valueOf, and the newest over comes first.
                String qLiveMatchId = message.obj == null ? null : "live_match_id = ?";
                String[] liveMatchArgs = message.obj == null ? null : new String[]{String.valueOf(message.obj)};
                cursor = database.query("recent_over", null, qLiveMatchId, liveMatchArgs, null, null, "over_ordinal DESC");
                PlayerStatsLoader liveMatchOversLoader = new PlayerStatsLoader(cursor);
                cursor.close();
                replyHandler.obtainMessage(202, liveMatchOversLoader).sendToTarget();
                handled = true;
                break;
            case 103:
                String qLeagueName = message.obj == null ? null : "league_name = ?";
                String[] leagueArgs = message.obj == null ? null : new String[]{String.valueOf(message.obj)};
                cursor = database.query("league", null, qLeagueName, leagueArgs, null, null, null);
                LeagueListLoader leaguesLoader = new LeagueListLoader(cursor);
                cursor.close();
                replyHandler.obtainMessage(203, leaguesLoader).sendToTarget();
                handled = true;
                break;
            case 301:
                WriteBatch writeBatch = (WriteBatch) message.obj;
                if (writeBatch != null) {
                    database.beginTransaction();
                    try {
                        // In replace mode the table is emptied inside the same transaction, so any
                        // exception before commit rolls back to the old rows.
                        if (writeBatch.replace) {
                            database.delete(writeBatch.table, null, null);
                        }
                        for (ContentValues values : writeBatch.rows) {
                            // A row failing with IllegalArgumentException or SQLiteException is
                            // skipped, and the rest of the batch still commits.
                            try {
                                database.replaceOrThrow(writeBatch.table, null, values);
                            } catch (IllegalArgumentException | SQLiteException ignored) {
                            }
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                handled = true;
                break;
            case 401:
                RowUpdate rowUpdate = (RowUpdate) message.obj;
                if (rowUpdate != null) {
                    // For keyColumn "match_id" this gives "match_id= ?", with keyValue bound to
                    // the placeholder.
                    String whereClause = rowUpdate.keyColumn + "= ?";
                    database.beginTransaction();
                    try {
                        // Update errors are caught and the transaction is still marked successful,
                        // so a failed update commits no change.
                        try {
                            database.update(rowUpdate.table, rowUpdate.values, whereClause, new String[]{rowUpdate.keyValue});
                        } catch (IllegalArgumentException | SQLiteException ignored) {
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                handled = true;
                break;
            case 601:
                // A queued 602 means an open is about to happen, so the close is skipped and 501
                // is reported as if the database stays open.
                if (workerHandler.hasMessages(602)) {
                    replyHandler.obtainMessage(501).sendToTarget();
                } else {
                    if (database != null) {
                        // The field is cleared before the helper closes so that a later 602
                        // reopens the database through getWritableDatabase.
                        database = null;
                        dbHelper.close();
                    }
                    replyHandler.obtainMessage(503).sendToTarget();
                }
                handled = true;
                break;
            case 602:
                openDatabase();
                handled = true;
        }

        return handled;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        if (workerHandler == null) {
            workerHandler = new Handler(getLooper(), this);
        }
        // The idle handler returns true, so it stays registered and posts 502 every time the queue
        // drains.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public final boolean queueIdle() {
                replyHandler.obtainMessage(502).sendToTarget();
                return true;
            }
        });
        // Opening here, before any message is handled, makes the database ready for the first read
        // or write and sends the first 501.
        openDatabase();
    }

    @Override
    public final boolean quit() {
        return super.quit();
    }

    @Override
    public final boolean quitSafely() {
        return super.quitSafely();
    }

    @Override
    public final synchronized void start() {
        super.start();
    }
}
