/*
 * Decodes a single-site response as UTF-8 and passes the parsed site to callback; a null stream
 * yields null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class SnowCacheItemCallback implements ResultCallback<ByteArrayOutputStream> {
    final SnowCache snowCache;
    final ResultCallback callback;

    SnowCacheItemCallback(SnowCache snowCache, ResultCallback callback) {
        this.snowCache = snowCache;
        this.callback = callback;
    }

    @Override
    public final void onResult(final ByteArrayOutputStream stream) {
        if (stream == null) {
            callback.onResult(null);
        } else {
            String json;
            try {
                json = stream.toString("utf-8");
            } catch (UnsupportedEncodingException e) {
                // A decode failure returns without calling callback at all, unlike a null stream.
                return;
            }

            Site site = SiteApi.parseSiteDetail(snowCache.context, json);
            callback.onResult(site);
        }
    }
}
