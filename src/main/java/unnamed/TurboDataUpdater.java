/*
 * Runnable that records the turbo mode's data savings every minute: saved megabytes (original
 * minus compressed), total original megabytes and the saved percentage, then posts itself again on
 * the main thread. Once schedule is called, each run schedules the next.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class TurboDataUpdater implements Runnable {
    private final long intervalMillis;
    final AppboyFragment settings;

    private TurboDataUpdater(AppboyFragment settings) {
        this.settings = settings;
        // Runs are spaced one minute apart, 60,000 ms.
        this.intervalMillis = TimeUnit.MINUTES.toMillis(1);
    }

    TurboDataUpdater(AppboyFragment fragment, byte nullableByte) {
        this(fragment);
    }

    @Override
    public final void run() {
        SettingsRegistry tracker = settings.tracker;
        CompressionMode mode = CompressionMode.TURBO;
        UsageEvent savedData = UsageEvent.SAVED_DATA_TURBO;
        UsageEvent totalData = UsageEvent.TOTAL_DATA_TURBO;
        UsageEvent savedDataPercentage = UsageEvent.SAVED_PERCENTAGE_TURBO;
        long compressedBytes = SavedDataStats.compressedBytes(mode);
        long originalBytes = SavedDataStats.originalBytes(mode);
        int savedPercentage = SavedDataStats.savedPercentage(mode);
        // With 3,145,728 original and 1,048,576 compressed bytes, the saved value is 2,097,152
        // bytes, recorded as 2.0, and the total as 3.0.
        tracker.setValue(savedData, Float.valueOf(SettingsRegistry.toMegabytes(originalBytes - compressedBytes)));
        tracker.setValue(totalData, Float.valueOf(SettingsRegistry.toMegabytes(originalBytes)));
        tracker.setValue(savedDataPercentage, Integer.valueOf(savedPercentage));
        schedule();
    }

    public final void schedule() {
        // Any pending post of this runnable is cancelled before posting again, keeping one
        // scheduled run per call.
        MainThread.cancelCallbacks(this);
        MainThread.postDelayed(this, intervalMillis);
    }
}
