/*
 * Bounded list that mirrors itself into SharedPreferences as one JSON array string under a key,
 * loading that string on construction. It tracks when it last changed and when it was last saved,
 * both on the elapsedRealtime clock. mergeFromRemote uses these times to either drop all local
 * items or remove only those already present remotely.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import android.support.annotation.NonNull;

import java.util.List;

import org.json.JSONException;

class PersistentEventList<T> extends BoundedList<T> {

    private final SharedPreferences prefs;
    private final String key;

    private long lastUpdateTime;
    private long lastSaveTime;

    PersistentEventList(@NonNull SharedPreferences prefs, @NonNull String key, int capacity, @NonNull JsonConverter<T> converter) {
        super(capacity, converter);
        this.prefs = prefs;
        this.key = key;
        String value = this.prefs.getString(this.key, null);
        // Unparsable stored data is ignored, and the list starts empty with both times at zero.
        if (!TextUtils.isEmpty(value)) {
            try {
                super.addAll(this.parseJsonList(value));
                lastSaveTime = lastUpdateTime = SystemClock.elapsedRealtime();
            } catch (JSONException ignore) {
            }
        }
    }

    final void trimToCapacity() {
        String jsonArray = null;
        if (!isEmpty()) {
            try {
                jsonArray = this.toJsonArray().toString();
            } catch (JSONException ignore) {
            }
        }

        // An empty list writes null, which removes the key from the preferences.
        this.prefs.edit().putString(this.key, jsonArray).apply();
        lastSaveTime = SystemClock.elapsedRealtime();
    }

    @Override
    final void add(T entry) {
        super.add(entry);
        lastUpdateTime = SystemClock.elapsedRealtime();
    }

    @Override
    final void addAll(List<T> entries) {
        super.addAll(entries);
        lastUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * remoteChangeTime is compared directly with elapsedRealtime values, so it must use that
     * clock.
     */
    final void mergeFromRemote(@NonNull String remoteJson, long remoteChangeTime) {
        boolean needsSave = false;

        if (!isEmpty()) {
            // Example: updated at 100, saved at 150 and remote at 200 clears everything; an update
            // at 160 means unsaved local changes, so only items also in the remote list are
            // removed.
            if (remoteChangeTime > lastUpdateTime && remoteChangeTime > lastSaveTime && lastSaveTime >= lastUpdateTime) {
                // Local items are already saved and the remote change is newer,
                // so the local items are dropped.
                this.items.clear();
                needsSave = true;
            } else {
                try {
                    needsSave = removeAll(parseJsonList(remoteJson));
                } catch (JSONException ignore) {
                }
            }
        }

        if (isEmpty()) {
            lastUpdateTime = 0;
        }

        if (needsSave) {
            trimToCapacity();
        }
    }
}
