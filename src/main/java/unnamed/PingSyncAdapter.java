/*
 * Sync adapter that uploads a ping at most once per six-hour interval, keeping the last ping time
 * in preferences. A sync with the force extra also asks the framework to hold off later syncs and
 * marks the result as a soft error.
 */
package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public final class PingSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final long PING_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(6L);
    private static final long RETRY_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(2L);

    public PingSyncAdapter(Context context) {
        super(context, false);
    }

    private static void saveLastPing(long millis) {
        AppContext.getPreferences(PreferenceCategory.AVRO).edit()
                .putLong("avro.last.ping", millis).apply();
    }

    @Override
    public final void onPerformSync(
            Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.AVRO);
        long lastPingTimestamp = prefs.getLong("avro.last.ping", -1L);
        long now = System.currentTimeMillis();

        // The first run only records the time, so the first upload comes a full interval later.
        if (lastPingTimestamp < 0L) {
            saveLastPing(now);
        } else if (now < lastPingTimestamp || now - lastPingTimestamp >= PING_INTERVAL_SECONDS * 1000L) {
            saveLastPing(now);
            PingUploader.uploadBinary();
        }
        if (extras.containsKey("force")) {
            // The timestamp is read again because it may have just been saved. With the last ping
            // at t seconds, the delay runs to t + 21600 or now + 7200, whichever is earlier; right
            // after a save that is now + 7200.
            long offset = Math.min(TimeUnit.MILLISECONDS.toSeconds(
                            AppContext.getPreferences(PreferenceCategory.AVRO).getLong("avro.last.ping", -1L)) + PING_INTERVAL_SECONDS,
                    TimeUnit.MILLISECONDS.toSeconds(now) + RETRY_INTERVAL_SECONDS);
            syncResult.delayUntil = offset;
            // A non-zero I/O exception count makes the sync framework treat this run as a soft
            // error.
            ++syncResult.stats.numIoExceptions;
        }
    }
}
