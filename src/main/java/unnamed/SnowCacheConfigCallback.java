/*
 * Turns a config download into a new shared FeedbackConfig. A null stream or a failed UTF-8 decode
 * reports false; otherwise the parsed config replaces SnowCache.config for all instances and true
 * is reported.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class SnowCacheConfigCallback implements ResultCallback {
    final SnowCache snowCache;
    final ResultCallback callback;

    SnowCacheConfigCallback(SnowCache snowCache, ResultCallback callback) {
        this.snowCache = snowCache;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        // The callback is raw, so the result is cast; any non-stream value would throw
        // ClassCastException.
        final ByteArrayOutputStream stream = (ByteArrayOutputStream) result;
        if (stream == null) {
            callback.onResult(false);
        } else {
            String json;
            try {
                json = stream.toString("utf-8");
            } catch (UnsupportedEncodingException e) {
                callback.onResult(false);
                return;
            }

            SnowCache.config = SiteApi.parseFeedbackConfig(json);
            callback.onResult(true);
        }
    }
}
