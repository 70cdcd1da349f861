/*
 * Tracks compressed versus uncompressed byte totals for the OBML and TURBO modes, works out
 * percent saved, and keeps and resets a per-day savings history. updateHistory adds the growth
 * since the last snapshot to today's record and saves the history. It then passes the combined
 * totals to the shared StatsWriter, which writes them on the serial executor to the
 * .compressionstats file that readStats reads back under a file lock. While pendingReset is
 * non-null, every getter that checks it returns 0 and getRecentHistory shows only blank records.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Data usage stats aggregated for all modes.
 */
public final class CompressionStats {
    /**
     * Listener for a pending reset of the savings, or null if none is scheduled.
     */
    /*pkg*/ static SavingsResetListener pendingReset;

    /**
     * Single shared writer whose fields are guarded by its own monitor. Many updateHistory calls
     * between writes therefore collapse into one pending write of the latest totals.
     */
    private static final StatsWriter statsWriter = new StatsWriter();

    /**
     * Maximum number of records to maintain in the history. This is maximum + 1 to account for the
     * synthetic snapshot record.
     */
    private static final int MAX_RECORDS = 11;

    /*pkg*/ static void writeStats(Context context, long uncompressedTotal, long compressedTotal) {
        // Both totals are written as two longs while holding a lock on the file
        DataOutputStream dos = null;
        FileOutputStream fos = null;
        FileLock lock = null;
        try {
            // Append mode opens the file without wiping it, so the old contents survive until the
            // exclusive lock below is held; truncating only after locking keeps readStats, which
            // takes the same lock, from finding an empty file.
            fos = context.openFileOutput(".compressionstats", Context.MODE_APPEND);
            dos = new DataOutputStream(fos);
            lock = fos.getChannel().lock();
            // After truncation the file holds exactly two longs, 16 bytes: the uncompressed total
            // first, then the compressed total, the order readStats reads them in.
            fos.getChannel().truncate(0);
            dos.writeLong(uncompressedTotal);
            dos.writeLong(compressedTotal);
        } catch (FileNotFoundException e) {
            Log.e("CompressionStats", "Unable to create .compressionstats", e);
        } catch (IOException e) {
            Log.e("CompressionStats", "Unable to write .compressionstats", e);
            // A failed write may leave a partial file, so it is deleted; readStats then returns
            // false instead of reading half-written totals.
            context.deleteFile(".compressionstats");
        } finally {
            // The lock is released before the streams are closed, and release errors are swallowed
            // so both closes still run.
            if (lock != null) {
                try { lock.release(); } catch (IOException e) { }
            }
            IoUtils.close(dos);
            IoUtils.close(fos);
        }
    }


    /**
     * True only while resetSavings is running; its finally block clears it on every exit path.
     */
    private static boolean updating;

    /**
     * Percent saved, with the division truncated and the result capped at 99. For example, comp
     * 250 of uncomp 1000 gives 100 - 25 = 75, and comp 1 of 1000 gives 100 - 0 = 100, capped to
     * 99. Returns 0 when either value is not positive or when comp >= uncomp.
     */
    private static int computePercent(long comp, long uncomp) {
        return uncomp > 0 && comp > 0 && comp < uncomp
                ? Math.min(99, 100 - (int) (comp * 100 / uncomp))
                : 0;
    }

    public static int getPercentSaved(CompressionMode mode) {
        if  (pendingReset != null) return 0;
        return computePercent(getCompressedBytes(mode), getUncompressedBytes(mode));
    }

    public static int getTotalPercentSaved() {
        if (pendingReset != null) return 0;
        return computePercent(getTotalCompressedBytes(), getTotalUncompressedBytes());
    }

    /**
     * Never negative; while a reset is pending both totals read 0, so this is 0 as well.
     */
    public static long getBytesSaved() {
        return Math.max(0, getTotalUncompressedBytes() - getTotalCompressedBytes());
    }

    /**
     * OBML figures come from DataUsageStats, TURBO figures from the turbo preferences, and AUTO
     * adds the two; any other mode yields 0.
     */
    public static long getCompressedBytes(CompressionMode mode) {
        if (pendingReset != null) return 0;
        long ret = 0;
        switch (mode) {
            case OBML:
                ret = DataUsageStats.getCompressedBytes();
                break;
            case TURBO:
                ret = TurboPreferences.getInstance().getLongPref("compressed_bytes");
                break;
            case AUTO:
                ret = TurboPreferences.getInstance().getLongPref("compressed_bytes")
                      + DataUsageStats.getCompressedBytes();
                break;
            default:
                break;
        }
        return ret;
    }
    /**
     * Combined compressed bytes of both modes, taken from the AUTO branch.
     */
    private static long getTotalCompressedBytes() {
        return pendingReset != null ? 0 : getCompressedBytes(CompressionMode.AUTO);
    }

    /**
     * Mirrors getCompressedBytes, using the uncompressed counters.
     */
    public static long getUncompressedBytes(CompressionMode mode) {
        if (pendingReset != null) return 0;
        long ret = 0;
        switch (mode) {
            case OBML:
                ret = DataUsageStats.getUncompressedBytes();
                break;
            case TURBO:
                ret = TurboPreferences.getInstance().getLongPref("uncompressed_bytes");
                break;
            case AUTO:
                ret = TurboPreferences.getInstance().getLongPref("uncompressed_bytes")
                      + DataUsageStats.getUncompressedBytes();
                break;
            default:
                break;
        }
        return ret;
    }
    public static long getTotalUncompressedBytes() {
        return pendingReset != null ? 0 : getUncompressedBytes(CompressionMode.AUTO);
    }

    /**
     * The mode is fixed at AUTO, so the result is the turbo ads_blocked count plus DataUsageStats'
     * blocked ads plus the no-compression tracker's blocked bytes.
     */
    public static long getBlockedBytes() {
        if (pendingReset != null) return 0;
        long ret = 0;
        final CompressionMode mode = CompressionMode.AUTO;
        switch (mode) {
            case OBML:
                ret = DataUsageStats.getAdsBlocked();
                break;
            case TURBO:
                ret = TurboPreferences.getInstance().getIntPref("ads_blocked");
                break;
            case AUTO:
                ret = TurboPreferences.getInstance().getIntPref("ads_blocked")
                      + DataUsageStats.getAdsBlocked()
                      + NoCompressionTracker.getInstance().getBlockedBytes();
                break;
            case NO_COMPRESSION:
                ret = NoCompressionTracker.getInstance().getBlockedBytes();
                break;
            default:
                break;
        }
        return ret;
    }
    public static void resetAllSavings() {
        resetSavings(CompressionMode.AUTO);
    }

    /**
     * Registers a SavingsResetListener when the stored pending_initial_savings_reset setting is
     * nonzero. The null check stops repeated calls from registering a second listener. That
     * listener later runs resetAllSavings and sets pendingReset back to null.
     */
    public static void schedulePendingReset() {
        final boolean resetPending = AppSettingsHolder.getSettingsManager().getInt(
                "pending_initial_savings_reset") != 0;
        if (resetPending && pendingReset == null) {
            EventBus.register(pendingReset = new SavingsResetListener());
        }
    }

    /**
     * Clears the counters and stored history for the mode, then posts a CompressionModeEvent so
     * listeners can refresh. AUTO clears both the OBML and TURBO counters and histories, plus the
     * no-compression tracker. NO_COMPRESSION resets only the tracker, and returns without posting
     * when that mode is not enabled.
     */
    public static void resetSavings(CompressionMode mode) {
        try {
            updating = true;
            switch (mode) {
                case OBML: {
                    DataUsageStats.reset();
                    AppSettingsHolder.getSettingsManager()
                        .put(historyKey(mode), new HashSet<String>());
                } break;
                case TURBO: {
                    TurboPreferences.getInstance().resetStats();
                    AppSettingsHolder.getSettingsManager()
                        .put(historyKey(mode), new HashSet<String>());
                } break;
                case AUTO: {
                    TurboPreferences.getInstance().resetStats();
                    DataUsageStats.reset();
                    NoCompressionTracker.getInstance().reset(0);
                    AppSettingsHolder.getSettingsManager()
                        .put(historyKey(CompressionMode.TURBO), new HashSet<String>());
                    AppSettingsHolder.getSettingsManager()
                        .put(historyKey(CompressionMode.OBML), new HashSet<String>());
                } break;
                case NO_COMPRESSION: {
                    NoCompressionTracker.getInstance().reset(0);
                    if (!IoUtils.isModeEnabled(mode)) {
                        return;
                    }
                } break;
                default:
                    break;
            }
            EventBus.post(new CompressionModeEvent(mode));
        } finally {
            // Runs on every path, including the early NO_COMPRESSION return and any exception, so
            // updating never stays true.
            updating = false;
        }
    }

    public static void updateTurboHistory() {
        updateHistory(CompressionMode.TURBO);
    }

    /*pkg*/ static String historyKey(CompressionMode mode) {
        // Only OBML and TURBO have a stored history; every other mode maps to null.
        switch (mode) {
            case OBML: return "data_savings_history";
            case TURBO: return "data_savings_history_turbo";
            default: break;
        }
        return null;
    }

    public static void updateObmlHistory() {
        updateHistory(CompressionMode.OBML);
    }

    /**
     * Meant to be called after the counters change, so their growth lands in today's record. The
     * snapshot record, dated 0/0/0, holds the totals seen at the previous call.
     */
    private static void updateHistory(CompressionMode mode) {
        final long uncomp = CompressionStats.getUncompressedBytes(mode);
        final long comp = CompressionStats.getCompressedBytes(mode);
        final Calendar now = new GregorianCalendar();

        // Reads the stored set fresh on each call; nothing is cached between calls.
        final SavingsHistory hist = new SavingsHistory(mode);
        SavingsRecord thisRecord = hist.findRecord(now);
        if (thisRecord == null) {
            thisRecord = new SavingsRecord(now);
        }
        // Matching a blank SavingsRecord finds the snapshot, because only the snapshot has year,
        // month and day all 0.
        SavingsRecord lastRecord = SavingsHistory.findMatch(hist, new SavingsRecord());
        // With no snapshot yet, the first call only stores the current totals; none of the
        // existing counts are credited to today.
        if (lastRecord == null) {
            lastRecord = new SavingsRecord();
        } else {
            // Example: the snapshot holds uncomp 1000 and comp 400, and the counters now read 1500
            // and 600, so today's record gains 500 and 200.
            long newUncomp = uncomp - lastRecord.uncompressedBytes;
            long newComp = comp - lastRecord.compressedBytes;
            // A negative difference means the counters went down, as after a reset. The growth is
            // then skipped, but the snapshot still moves to the new totals below, so the next call
            // measures from there.
            if (newUncomp >= 0 && newComp >= 0) {
                thisRecord.uncompressedBytes += newUncomp;
                thisRecord.compressedBytes += newComp;
            }
        }
        lastRecord.uncompressedBytes = uncomp;
        lastRecord.compressedBytes = comp;

        // Put in the updated records
        for (Iterator<SavingsRecord> iter = hist.records.iterator(); iter.hasNext(); ) {
            SavingsRecord record = iter.next();
            // Old copies of today's record and of the snapshot are dropped because the updated
            // objects are re-added below. Any other day with no savings (compressed >=
            // uncompressed) is discarded too.
            if (SavingsRecord.sameDate(record, thisRecord)) {
                iter.remove();
            } else if (SavingsRecord.sameDate(record, lastRecord)) {
                iter.remove();
            }
            else if (record.compressedBytes >= record.uncompressedBytes) {
                iter.remove();
            }
        }
        // Both are appended after the loop, so the list holds exactly one of each.
        hist.records.add(thisRecord);
        hist.records.add(lastRecord);

        // Prune the list as needed
        SavingsHistory.sortRecords(hist);
        // After the ascending sort the snapshot, dated 0/0/0, sits at index 0, so removing index 1
        // drops the oldest real day. This keeps at most 10 days plus the snapshot.
        while (hist.records.size() > MAX_RECORDS) {
            hist.records.remove(1);
        }
        hist.save(mode);
        // Save the current totals for reading in the panel thread
        final long uncompressedTotal = getTotalUncompressedBytes();
        final long compressedTotal = getTotalCompressedBytes();
        boolean startWrite = false;
        // The totals are always overwritten with the newest values, but a run is queued only if
        // none is pending. StatsWriter.run clears writeScheduled under this same lock, so an
        // update that arrives after a run has started queues another write.
        synchronized(statsWriter) { // Only write once at a time
            statsWriter.uncompressedTotal = uncompressedTotal;
            statsWriter.compressedTotal = compressedTotal;
            if (!statsWriter.writeScheduled) {
                statsWriter.writeScheduled = true;
                startWrite = true;
            }
        }
        if (startWrite) {
            // Called outside the lock, so queuing never holds the writer's monitor.
            AppServices.getSerialExecutor().execute(statsWriter);
        }
        // Posted on every call, whether or not a write was queued.
        EventBus.post(new StatsUpdatedEvent());
    }

    /**
     * Refreshes both histories first, then merges the TURBO records into the OBML records by date.
     * It always returns exactly 10 records, newest first, padded with blank records when there are
     * fewer days or a reset is pending.
     */
    public static List<SavingsRecord> getRecentHistory() {
        updateHistory(CompressionMode.OBML);
        updateHistory(CompressionMode.TURBO);
        final List<SavingsRecord> records = new ArrayList<SavingsRecord>(MAX_RECORDS - 1);
        if (pendingReset == null) { // Don't show data-savings if we're about to wipe them
            SavingsHistory megaHist = new SavingsHistory(CompressionMode.OBML);
            SavingsHistory turboHist = new SavingsHistory(CompressionMode.TURBO);
            for (SavingsRecord record : turboHist.records) {
                // Records with the same date are summed into the OBML record; dates found only in
                // TURBO are added as they are.
                SavingsRecord match = SavingsHistory.findMatch(megaHist, record);
                if (match != null) {
                    match.compressedBytes += record.compressedBytes;
                    match.uncompressedBytes += record.uncompressedBytes;
                } else {
                    megaHist.records.add(record);
                }
            }
            SavingsHistory.sortRecords(megaHist);
            // Stops once 10 records are collected, so when there are more days only the newest 10
            // appear.
            for (int i = megaHist.records.size() - 1;
                    i > 0 && records.size() < MAX_RECORDS - 1; --i) {
                // The greater than zero condition skips the snapshot record at the
                // beginning of the list
                records.add(megaHist.records.get(i));
            }
        }
        while (records.size() < MAX_RECORDS - 1) {
            records.add(new SavingsRecord());
        }
        return records;
    }

    /**
     * Puts the uncompressed total in dest[0] and the compressed total in dest[1], so dest needs at
     * least two slots. Returns false on any read error, and dest is then left untouched.
     */
    public static boolean readStats(Context context, long dest[]) {
        RandomAccessFile raf = null;
        FileLock lock = null;
        long uncompressedTotal;
        long compressedTotal;
        try {
            // Mode rw is needed because an exclusive FileChannel lock requires a writable channel.
            // It also creates the file if it is missing; readLong then reaches end of file and the
            // method returns false.
            raf = new RandomAccessFile(context.getFileStreamPath(".compressionstats"), "rw");
            lock = raf.getChannel().lock();
            uncompressedTotal = raf.readLong();
            compressedTotal = raf.readLong();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (lock != null) {
                try { lock.release(); } catch (IOException e) { }
            }
            IoUtils.close(raf);
        }
        dest[0] = uncompressedTotal;
        dest[1] = compressedTotal;
        return true;
    }
}
