/*
 * Queued sync work run on the main-thread scheduler: an optional native refresh, then the pending
 * invalidation tokens. A first token that is empty asks SyncManager for a full sync. Other tokens
 * are requeued while SyncManager is not ready, or else parsed as JSON invalidations and passed to
 * native code. While not ready, each run also registers SyncManager's login observer.
 */
package unnamed;

import android.util.Base64;

import com.opera.android.sync.NativeSyncManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs once MainThreadScheduler has the sync flags (1025). schedule merges repeated requests into one run.
 */
public final class SyncTask implements Runnable
{
    public final SyncManager syncManager;
    public boolean scheduled;
    public boolean needsRefresh;
    public boolean hasPendingTokens;
    /**
     * Null when nothing is queued; an empty first entry marks a full sync.
     */
    List<String> pendingTokens;

    SyncTask(SyncManager syncManager)
    {
        this.syncManager = syncManager;
    }

    @Override
    public final void run()
    {
        // Cleared first so that a schedule call made during this run posts the task again.
        this.scheduled = false;
        if (this.needsRefresh)
        {
            this.needsRefresh = false;
            NativeSyncManager.refresh();
        }

        if (this.hasPendingTokens)
        {
            this.hasPendingTokens = false;
            List<String> tokens = this.pendingTokens;
            // The list is taken and the field cleared, so requeueing below starts from the task's
            // current list.
            this.pendingTokens = null;
            MainThread.prepare();
            if (!tokens.isEmpty())
            {
                if (tokens.get(0).isEmpty())
                {
                    // requestSync either triggers native sync or queues a fresh full-sync marker,
                    // so the remaining tokens are dropped.
                    this.syncManager.requestSync();
                }
                else
                {
                    if (!this.syncManager.isReady)
                    {
                        SyncTask task = this.syncManager.syncTask;
                        if (task.pendingTokens == null
                                || task.pendingTokens.isEmpty() || !task.pendingTokens.get(0)
                                .isEmpty())
                        {
                            // With no full sync queued, new tokens are appended to any existing
                            // list; otherwise they become the list.
                            if (task.pendingTokens != null)
                            {
                                task.pendingTokens.addAll(tokens);
                                tokens = task.pendingTokens;
                            }
                        }
                        else
                        {
                            // A full sync is already queued and covers these tokens.
                            tokens = task.pendingTokens;
                        }

                        task.pendingTokens = tokens;
                        task.hasPendingTokens = true;
                        task.schedule();
                    }
                    else
                    {
                        // When ready, each token is a JSON array of invalidations, passed to
                        // native one at a time.
                        String object;
                        for (Iterator<String> it = tokens.iterator(); it.hasNext(); )
                        {
                            object = it.next();
                            try
                            {
                                // A token that fails to parse skips its remaining entries; entries
                                // already passed stay passed, and later tokens still run.
                                JSONArray array = new JSONArray(object);
                                for (int i = 0; i < array.length(); i++)
                                {
                                    JSONObject obj = array.getJSONObject(i);
                                    JSONObject id = obj.getJSONObject("object_id");
                                    int source = id.getInt("source");
                                    // The object name arrives Base64-encoded and is decoded with
                                    // the platform charset.
                                    String name = new String(Base64.decode(id.getString("name"), Base64.DEFAULT));
                                    long version = 0;
                                    String payload = null;
                                    // Without a known version, 0 and a null payload are passed.
                                    if (obj.getBoolean("is_known_version"))
                                    {
                                        version = obj.getLong("version");
                                        payload = obj.optString("payload");
                                    }
                                    NativeSyncManager.invalidate(source, name, version, payload);
                                }
                            }
                            catch (JSONException ex)
                            {

                            }
                        }
                    }
                }
            }
        }
        if (!this.syncManager.isReady)
        {
            // Runs after token handling whenever SyncManager is not ready, even with nothing
            // pending.
            SyncObserverRegistry.register(AppServices.getAppContext(), SyncManager.getObserver(this.syncManager));
        }
    }

    public static void flushPending()
    {
        SyncObserverRegistry.clear();
    }

    public final void schedule()
    {
        // scheduled stays true until run starts, so repeated calls before then post only once.
        if (!this.scheduled)
        {
            this.scheduled = true;
            MainThreadScheduler.post(this, 1025);
        }
    }
}
