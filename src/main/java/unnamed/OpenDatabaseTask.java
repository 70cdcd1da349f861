package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Opens a SqliteHttpCache's database off the main thread, then indexes its stored entries and runs
 * the tasks that waited for the cache. Without a database the cache keeps entries in memory.
 */
final class OpenDatabaseTask extends AsyncTask<Void, Void, SQLiteDatabase> {
    private final SqliteHttpCache cache;
    private final DatabaseHelper helper;

    OpenDatabaseTask(SqliteHttpCache cache, DatabaseHelper helper) {
        this.cache = cache;
        this.helper = helper;
    }

    @Override
    protected final SQLiteDatabase doInBackground(Void... params) {
        try {
            return helper.getWritableDatabase();
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(SQLiteDatabase database) {
        if (database != null) {
            synchronized (cache.entries) {
                try (Cursor c = database.query("cache", SqliteHttpCache.COLUMNS, null, null, null, null, "created")) {
                    while (c.moveToNext()) {
                        int id = c.getInt(0);
                        cache.entries.put(c.getString(1), new SqliteCacheEntry(database, c.getString(1), id, c.getLong(2)));
                        cache.nextId = Math.max(cache.nextId, id + 1);
                    }
                } catch (SQLException e) {
                    // An unreadable index starts the cache empty.
                }
                cache.database = database;
            }
        }
        cache.initialized = true;
        ArrayList<Runnable> tasks = new ArrayList<>(cache.pendingTasks);
        cache.pendingTasks.clear();
        for (Runnable task : tasks) task.run();
    }
}
