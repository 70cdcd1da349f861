/*
 * Once scheduled, reruns every minute on the main thread. Each run reads the turbo compression
 * byte counts and records saved megabytes, total megabytes and saved percentage through the
 * settings object's attribute batch. The run ends by rescheduling itself, so the cycle continues
 * until its callbacks are cancelled.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class TurboStatsTask implements Runnable {

    private TurboStatsTask(AppboyFragment settings) {
        this.settings = settings;
        intervalMillis = TimeUnit.MINUTES.toMillis(1);
    }

    TurboStatsTask(AppboyFragment appboyfragment, byte byte0) {
        this(appboyfragment);
    }

    @Override
    public final void run() {
        CompressionMode compressionmode = CompressionMode.TURBO;
        long compressedBytes = CompressionStats.getCompressedBytes(compressionmode);
        long totalBytes = CompressionStats.getUncompressedBytes(compressionmode);
        int savedPercentage = CompressionStats.getPercentSaved(compressionmode);

        // Saved data is total minus compressed: 10,485,760 total and 4,194,304 compressed bytes
        // leave 6,291,456 bytes, which is recorded as 6.0.
        settings.attributeBatch.recordValue(StatEvent.SAVED_DATA_TURBO, Float.valueOf(StatsTracker.bytesToMb(totalBytes - compressedBytes)));
        settings.attributeBatch.recordValue(StatEvent.TOTAL_DATA_TURBO, Float.valueOf(StatsTracker.bytesToMb(totalBytes)));
        settings.attributeBatch.recordValue(StatEvent.SAVED_PERCENTAGE_TURBO, Integer.valueOf(savedPercentage));
        schedule();
    }

    public final void schedule() {
        // Clearing earlier posts of this task first keeps repeated schedule calls from stacking
        // extra runs, so each call restarts the one-minute wait.
        MainThread.cancelCallbacks(this);
        MainThread.postDelayed(this, intervalMillis);
    }

    final AppboyFragment settings;
    private final long intervalMillis;
}
