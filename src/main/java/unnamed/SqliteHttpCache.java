/*
 * HTTP response cache whose in-memory LRU index maps URLs to entries held in memory or backed by
 * an SQLite table. Construction opens the database on the background executor; execute queues
 * tasks in pendingTasks until initialized is set and runs them directly afterwards. store indexes
 * cacheable responses of known size, and get drops entries that have become stale.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.LruCache;

import java.util.ArrayList;

public final class SqliteHttpCache extends AbstractHttpCache {
	public SqliteHttpCache(String filesDir) {
		executeTask(new OpenDatabaseTask(this,
				new DatabaseHelper(filesDir)));
	}

	static void createTable(SQLiteDatabase database) {
		// Rows are keyed by id and URL together.
		database.execSQL("CREATE TABLE cache (id INTEGER NOT NULL, url TEXT NOT NULL, size INTEGER NOT NULL, created INTEGER NOT NULL, info BLOB NOT NULL, data BLOB, PRIMARY KEY (id, url));");
	}

	@SafeVarargs
	static <Params, Progress, Result> void executeTask(
			AsyncTask<Params, Progress, Result> task,
			Params... params) {
		TaskExecutor.executeOnExecutor(AppServices.getBackgroundExecutor(),
				task,
				params);
	}

	boolean initialized;

	final ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

	@Override
	public final void execute(Runnable runnable) {
		MainThread.prepare();
		if (initialized) {
			runnable.run();
		} else {
			pendingTasks.add(runnable);
		}
	}

	/**
	 * Maps cache keys to entry descriptors.
	 */
	final LruCache<String, HttpCacheEntry> entries = new EntryCache();

	SQLiteDatabase database;

	int nextId;

	static final String[] COLUMNS = new String[] {
			"id", "url", "size"
	};

	static final String[] BLOB_COLUMNS = new String[] {
			"info", "data"
	};

	@Override
	public final HttpResponse get(String url) {
		HttpCacheEntry entry;
		// The index is locked only for lookups and changes, not while the entry produces its
		// response.
		synchronized (entries) {
			entry = entries.get(url);
			if (entry == null)
				return null;
		}
		HttpResponse response = entry.getResponse();
		if (response != null && HttpCacheHeaders.isExpired(response)) {
			synchronized (entries) {
				// Removes only if the entry was not replaced meanwhile, so a newer entry stored by
				// another thread survives.
				if (entries.get(url) == entry) {
					entries.remove(url);
				}
			}
			response = null;
		}
		return response;
	}

	@Override
	final HttpResponse store(String url, HttpResponse response, int decision) {
		switch (decision) {
		case CacheDecision.NOT_CACHEABLE:
		case CacheDecision.EXPIRED:
			return response;
		}

		long size = response.getContentLength();
		synchronized (entries) {
			// An unknown length or one over the whole 2048-unit capacity drops any older entry
			// instead: a 3,000,000-byte body is 2929 KiB and is not stored.
			if (size < 0 || size / 1024 > entries.maxSize()) {
				entries.remove(url);
			} else {
				HttpResponse bufferedResponse = response;

				HttpCacheEntry entry;
				// Entries go to SQLite only when the database is open and the decision is
				// PERSISTENT; otherwise, MEMORY_ONLY included, they stay in memory.
				if (database != null && decision == CacheDecision.PERSISTENT) {
					// Ids are taken under the index lock, so concurrent stores get distinct ids.
					int id = nextId++;
					entry = new SqliteCacheEntry(database,
							url, id, bufferedResponse);
				} else {
					entry = new MemoryCacheEntry(bufferedResponse);
				}
				entries.put(url, entry);
			}
		}
		// The caller gets the original response back whether or not it was cached.
		return response;
	}
}
