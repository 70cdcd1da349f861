/*
 * Keeps the pending tracking dots of one type and network, up to 100 of them, stored in the ads
 * preferences under storeKey as newline-joined entry lines. The callback resends a failed dot
 * until three attempts have been made. After a success or the last failure, it removes the dot and
 * schedules flushTask a minute later. flushTask then sends the oldest remaining dot through the
 * same callback, so leftover dots go out one at a time.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class AdDotQueue {
    static final long maxAge = TimeUnit.MINUTES.toMillis(1L);

    final List<AdDotEntry> entries = new ArrayList<>(100);
    final ResultCallback<DotResult> callback = new ResultCallback<DotResult>() {
        @Override
        public final void onResult(DotResult result) {
            if (result != null) {
                // Failed entries are retried until they have been sent three times
                if (!result.reported && result.item.attempts < 3) {
                    result.item.send(placementTag, this);
                    save();
                } else {
                    // Removes the first entry equal by the four ids, and saves only if an entry
                    // was removed.
                    if (entries.remove(result.item)) {
                        save();
                    }

                    scheduleFlush(AdDotQueue.this);
                }
            }
        }
    };
    final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            if (!entries.isEmpty()) {
                final AdDotEntry entry = entries.get(0);
                entry.send(placementTag, callback);
            }
        }
    };

    private final String storeKey;

    final String placementTag;

    AdDotQueue(String key, String tag) {
        storeKey = key;
        placementTag = tag;

        load();
    }

    private void load() {
        final String raw = AdDotStore.adsPreferences().getString(storeKey, null);

        if (raw != null) {
            final List<String> lines = Arrays.asList(TextUtils.split(raw, "\n"));
            // Keeps only the last 100 stored lines. If any line is dropped, either by this limit
            // or because it fails to parse, the list is rewritten; for example, 120 lines give at
            // most 100 entries and a save.
            final List<String> lastLines = lines.subList(Math.max(0, lines.size() - 100), lines.size());

            final List<AdDotEntry> items = new ArrayList<>(lastLines.size());

            for (String line : lastLines) {
                final AdDotEntry item = AdDotEntry.parse(line);

                if (item != null) {
                    items.add(item);
                }
            }

            entries.addAll(items);

            if (items.size() != lines.size()) {
                save();
            }
        }
    }

    static void scheduleFlush(AdDotQueue queue) {
        // Cancelling first keeps a single pending flush, which runs a minute after the latest
        // call.
        MainThread.cancelCallbacks(queue.flushTask);
        MainThread.postDelayed(queue.flushTask, maxAge);
    }

    final void save() {
        // Drops the oldest entries beyond 100 by clearing the front of the list.
        if (entries.size() > 100) {
            entries.subList(0, entries.size() - 100).clear();
        }

        // Writing null for an empty queue removes the key, as SharedPreferences.Editor.putString
        // does for null.
        final String raw = entries.isEmpty() ? null : TextUtils.join("\n", entries);

        AdDotStore.adsPreferences().edit().putString(storeKey, raw).apply();
    }
}
