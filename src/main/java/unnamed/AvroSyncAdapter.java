/*
 * Keeps a last-ping time in shared preferences on each sync request and reports a sync ping at
 * most once per interval. When the request carries a force extra, it asks the sync framework to
 * hold off the next run. It then hands every matching crash dump file to the minidump upload
 * service. The static block sets the two intervals to six and two hours, in seconds, before any
 * sync can run.
 */
package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.content.SyncStats;
import android.os.Bundle;

import com.opera.android.crashhandler.MinidumpUploadService;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class AvroSyncAdapter extends AbstractThreadedSyncAdapter
{
    private static final long pingIntervalSeconds;
    private static final long forceDelaySeconds;

    public AvroSyncAdapter(Context context)
    {
        // The false argument turns off auto-initialisation for this adapter.
        super(context, false);
    }

    @Override
    public final void onPerformSync(
            final Account account,
            Bundle bundle,
            String s,
            ContentProviderClient contentProviderClient,
            SyncResult syncResult)
    {
        final long lastPing =
                AppServices.getSharedPreferences(PrefsKey.AVRO).getLong("avro.last.ping", -1L);
        long now = System.currentTimeMillis();
        // A negative value means no ping was ever stored, so the first sync only records the time
        // and does not report. A clock set back, with now earlier than the stored time, also
        // resets the record and reports.
        if (lastPing < 0L)
        {
            savePingTime(now);
        }
        else if (now < lastPing || now - lastPing >= pingIntervalSeconds * 1000L)
        {
            savePingTime(now);
            UsageReporter.reportSyncPing();
        }
        if (bundle.containsKey("force"))
        {
            final long n = AppServices.getSharedPreferences(PrefsKey.AVRO)
                    .getLong("avro.last.ping", -1L);
            // delayUntil is in seconds since the epoch, so both times are converted from
            // milliseconds. Example: a ping stored just now gives min(now+6h, now+2h) = now+2h,
            // while one stored five hours ago gives min(now+1h, now+2h) = now+1h.
            syncResult.delayUntil = Math.min(
                    TimeUnit.MILLISECONDS.toSeconds(n) + pingIntervalSeconds,
                    TimeUnit.MILLISECONDS.toSeconds(now) + forceDelaySeconds);
            final SyncStats stats = syncResult.stats;
            // A nonzero I/O exception count marks the result as a soft error for the sync
            // framework.
            ++stats.numIoExceptions;
        }
        MainThread.release();
        for (final File file : new CrashDumpDirectory()
                .listDumps(CrashDumpDirectory.DMP_TRY_SUFFIX_PATTERN))
        {
            if (file.isFile()) MinidumpUploadService.upload(file.getAbsolutePath());
        }
    }

    private static void savePingTime(long millis)
    {
        AppServices.getSharedPreferences(PrefsKey.AVRO).edit()
                .putLong("avro.last.ping", millis)
                .apply();
    }

    static
    {
        pingIntervalSeconds = TimeUnit.HOURS.toSeconds(6L);
        forceDelaySeconds = TimeUnit.HOURS.toSeconds(2L);
    }
}
