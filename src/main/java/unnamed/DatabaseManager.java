package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The job manager. It keeps the scheduled job requests and, when a request's window opens, runs
 * it on the background executor through the job that the first registered factory makes for its
 * tag. A job that asks to be rescheduled runs again after a backoff that doubles with each failure;
 * a periodic request runs again after its interval. A request whose network or charging need is
 * not met waits until its window ends, or a backoff, and is checked again.
 */
public final class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static final long BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private static DatabaseManager instance;

    private final Context context;
    private final List<TaskFactory> factories = new CopyOnWriteArrayList<>();
    private final Map<Integer, StoredItem> requests = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastId;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * @throws IllegalStateException before getInstance(Context) has made the manager.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager.getInstance(Context) has not run");
        }
        return instance;
    }

    public final void add(TaskFactory factory) {
        factories.add(factory);
    }

    final int schedule(StoredItem item) {
        synchronized (requests) {
            item.id = ++lastId;
            item.scheduledAt = System.currentTimeMillis();
            requests.put(item.id, item);
        }
        post(item, item.delayMillis());
        return item.id;
    }

    /**
     * The requests for the tag (all requests for a null tag): those running when includeRunning,
     * those waiting to run when includeWaiting.
     */
    public final Set<StoredItem> findJobs(String tag, boolean includeRunning, boolean includeWaiting) {
        Set<StoredItem> found = new HashSet<>();
        synchronized (requests) {
            for (StoredItem item : requests.values()) {
                if ((tag == null || tag.equals(item.job.key))
                        && (item.running ? includeRunning : includeWaiting)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    public final Set<StoredItem> getPendingJobs() {
        return findJobs(null, false, true);
    }

    /**
     * Drops the waiting requests for the tag, or all waiting requests for a null tag. A running job
     * finishes, but is not run again.
     */
    public final int cancelAllForTag(String tag) {
        List<StoredItem> cancelled = new ArrayList<>(findJobs(tag, true, true));
        for (StoredItem item : cancelled) {
            removeById(item.id);
        }
        return cancelled.size();
    }

    public final void removeById(int id) {
        synchronized (requests) {
            requests.remove(id);
        }
    }

    private boolean isScheduled(StoredItem item) {
        synchronized (requests) {
            return requests.get(item.id) == item;
        }
    }

    private void post(StoredItem item, long delayMillis) {
        handler.postDelayed(() -> AppServices.getBackgroundExecutor().execute(() -> run(item)),
                delayMillis);
    }

    private void run(StoredItem item) {
        if (!isScheduled(item)) {
            return;
        }
        if (!conditionsMet(item.job)) {
            long wait = Math.max(item.job.windowEnd - item.job.windowStart, BACKOFF_MILLIS);
            post(item, wait);
            return;
        }
        BackgroundJob job = null;
        for (TaskFactory factory : factories) {
            job = factory.createJob(item.job.key);
            if (job != null) {
                break;
            }
        }
        if (job == null) {
            Log.w(TAG, "No factory makes a job for " + item.job.key);
            removeById(item.id);
            return;
        }
        item.running = true;
        JobResult result;
        try {
            result = job.onRunJob(new JobParams(item.job.key, item.job.extras));
        } catch (RuntimeException e) {
            Log.e(TAG, "Job " + item.job.key + " failed", e);
            result = JobResult.FAILURE;
        }
        item.running = false;
        if (!isScheduled(item)) {
            return;
        }
        if (item.job.intervalMillis > 0) {
            post(item, item.job.intervalMillis);
        } else if (result == JobResult.RESCHEDULE) {
            item.failCount++;
            post(item, BACKOFF_MILLIS << Math.min(item.failCount - 1, 10));
        } else {
            removeById(item.id);
        }
    }

    private boolean conditionsMet(JobRequestBuilder job) {
        if (job.networkType != null) {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()
                    || (job.networkType == NetworkType.UNMETERED && manager.isActiveNetworkMetered())) {
                return false;
            }
        }
        if (job.requiresCharging) {
            Intent battery = context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        return true;
    }
}
