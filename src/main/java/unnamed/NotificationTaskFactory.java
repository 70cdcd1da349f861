/*
 * Turns a job tag into a new background notification job. The jobs share one lazily opened
 * preferences file, and update jobs also share one lazily filled LRU cache. An unknown tag yields
 * null, so callers must handle getting no job.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import java.util.List;

public final class NotificationTaskFactory implements TaskFactory {
    private SharedPreferences preferences;
    private LruCache<String, String> cache;

    @Override
    public final BackgroundJob createJob(String tag) {
        BackgroundJob task = null;
        switch (tag) {
            case "gcm_facebook_notification_update":
                SharedPreferences updatePreferences = getPreferences();
                // The cache is created once and then passed to every update task, so all of them
                // see the same entries.
                if (cache == null) {
                    initCache();
                }
                task = new NotificationUpdateTask(updatePreferences, cache);
                break;
            case "gcm_facebook_notification_show":
                task = new NotificationShowTask(getPreferences());
                break;
            case "gcm_facebook_notification_delete":
                task = new NotificationDeleteTask(getPreferences());
                break;
            case "gcm_facebook_notification_button_click":
                task = new NotificationButtonTask();
                break;
            case "facebook_thumbnail_downloader":
                task = new ThumbnailDownloader();
                break;
        }
        return task;
    }

    /**
     * Opened on first use and reused after that, so every job gets the same preferences instance.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppServices.getAppContext()
                .getSharedPreferences("notification_gcm_intent_service", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private void initCache() {
        // Holds at most ten entries, evicting the least recently used. It is seeded from the "dup"
        // string list in preferences, and a missing list leaves it empty. Each id maps to itself,
        // so only the key matters.
        cache = new LruCache<>(10);
        List<String> idList = IoUtils.readStringList(getPreferences(), "dup");
        if (idList != null) {
            for (String entity : idList) {
                cache.put(entity, entity);
            }
        }
    }
}
