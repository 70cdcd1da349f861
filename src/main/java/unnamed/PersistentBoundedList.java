/*
 * A bounded list stored as one SharedPreferences string, loaded in the constructor and written by
 * save. It records its last change and last save on the elapsed-realtime clock. mergeFromStorage
 * uses those two times to decide whether to clear the whole list or remove only the given items.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;

class PersistentBoundedList<T> extends BoundedList<T>
{
    private long lastModifiedMillis;
    private long lastSavedMillis;
    private final SharedPreferences prefs;
    private final String prefsKey;

    PersistentBoundedList(SharedPreferences prefs, String prefsKey, int maxSize, JsonCodec<T> codec)
    {
        super(maxSize, codec);
        this.prefs = prefs;
        this.prefsKey = prefsKey;
        // Missing, empty or unparsable stored text leaves the list empty, with both times at 0.
        String json = this.prefs.getString(this.prefsKey, null);
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                // super.addAll bypasses this class's override. Both times are then set to the same
                // value, so loaded items count as already saved.
                super.addAll(parseJsonList(json));
                long now = SystemClock.elapsedRealtime();
                this.lastModifiedMillis = now;
                this.lastSavedMillis = now;
            }
            catch (JSONException e)
            {
            }
        }
    }

    final void save()
    {
        String json = null;
        if (!isEmpty())
        {
            try
            {
                json = toJsonArray().toString();
            }
            catch (JSONException e)
            {
            }
        }
        // An empty list writes null, which removes the key in SharedPreferences. A failed encoding
        // also writes null. apply writes asynchronously.
        this.prefs.edit().putString(this.prefsKey, json).apply();
        this.lastSavedMillis = SystemClock.elapsedRealtime();
    }

    // Clears the list if it was saved after its last change and the given time is later than both;
    // otherwise removes the given items from it. Saves when something changed.
    final void mergeFromStorage(String json, long timestamp)
    {
        boolean changed = true;
        if (!isEmpty())
        {
            // Example: modified at 100, saved at 150 and timestamp 200 clears the list. If a
            // change came at 160, after the save, only the items listed in json are removed
            // instead.
            if ((timestamp > this.lastModifiedMillis) && (timestamp > this.lastSavedMillis) && (this.lastSavedMillis >= this.lastModifiedMillis))
            {
                // Cleared directly on items, so no modification time is recorded here; the steps
                // below set it.
                this.items.clear();
            }
            else
            {
                try
                {
                    if (!removeAll(parseJsonList(json)))
                        changed = false;
                }
                catch (JSONException e)
                {
                    changed = false;
                }
            }
        }
        else
        {
            changed = false;
        }
        if (isEmpty())
            this.lastModifiedMillis = 0L;
        if (changed)
            save();
    }

    @Override
    final void add(T item)
    {
        super.add(item);
        // Each add or addAll counts as a change, even when trimming removed what was just added.
        this.lastModifiedMillis = SystemClock.elapsedRealtime();
    }

    @Override
    final void addAll(List<T> list)
    {
        super.addAll(list);
        this.lastModifiedMillis = SystemClock.elapsedRealtime();
    }
}
