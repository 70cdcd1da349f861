package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores the favorites' usage counts in the favorites usage preferences, one "count,lastUsed"
 * value per uuid.
 */
final class RecentPagesSaver {
    private final RecentPagesTracker tracker;

    RecentPagesSaver(RecentPagesTracker tracker) {
        this.tracker = tracker;
    }

    private static SharedPreferences prefs() {
        return AppServices.getSharedPreferences(PrefsKey.FAVORITES_USAGE);
    }

    /**
     * Hands the stored entries to the tracker once the tracker's owner is set up, then runs what
     * waited for loading.
     */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        List<RecentEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            String[] v = String.valueOf(e.getValue()).split(",");
            try {
                entries.add(new RecentEntry(e.getKey(), Integer.parseInt(v[0]), Long.parseLong(v[1])));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                // A damaged entry is dropped
            }
        }
        tracker.loaded = true;
        tracker.onEntriesLoaded(entries);
        List<ResultCallback<Void>> callbacks = tracker.callbacks;
        tracker.callbacks = new ArrayList<>();
        for (ResultCallback<Void> callback : callbacks) callback.onResult(null);
    }

    void save(List<RecentEntry> entries) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (RecentEntry entry : entries) {
            editor.putString(entry.id, entry.count.get() + "," + entry.lastUsed.get());
        }
        editor.apply();
    }
}
