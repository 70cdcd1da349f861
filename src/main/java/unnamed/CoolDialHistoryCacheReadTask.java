/*
 * Reads the history cache file and parses it into sites keyed by URL. Each path posts exactly one
 * result to the main thread, so callback always runs there.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

public final class CoolDialHistoryCacheReadTask implements Runnable {
    final CoolDialHistoryCache cache;
    final ResultCallback callback;

    public CoolDialHistoryCacheReadTask(CoolDialHistoryCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    public final void run() {
        File file = CoolDialHistoryCache.getCacheFile();
        // A missing file and an unreadable one both deliver null, not an empty map.
        if (!file.exists()) {
            MainThread.post(new Runnable() {
                public final void run() {
                    callback.onResult(null);
                }
            });
        } else {
            String json = FileUtils.readString(file, Charset.forName("utf-8"));
            if (json == null) {
                MainThread.post(new Runnable() {
                    public final void run() {
                        callback.onResult(null);
                    }
                });
            } else {
                // Parsed on the thread running this task, so only the finished map is handed to
                // the main thread.
                final Map<String, Site> map = SiteJson.parseSites(json);
                MainThread.post(new Runnable() {

                    public final void run() {
                        callback.onResult(map);
                    }
                });
            }
        }
    }
}
