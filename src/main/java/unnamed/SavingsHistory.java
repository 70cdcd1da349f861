/*
 * Per-mode list of daily SavingsRecords, loaded from and saved to a string set in the app settings
 * under historyKey(mode). Each record is stored as year/month/day/compressed/uncompressed and
 * parsed back by SavingsRecord's string constructor. The set has no order, so callers sort with
 * sortRecords before relying on positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/*pkg*/ final class SavingsHistory {
    public final ArrayList<SavingsRecord> records;

    /**
     * Returns the first record with the same date, or null if there is none.
     */
    public static SavingsRecord findMatch(SavingsHistory hist, SavingsRecord matchRecord) {
        for (SavingsRecord hRecord : hist.records) {
            if (SavingsRecord.sameDate(hRecord, matchRecord)) return hRecord;
        }
        return null;
    }

    /**
     * Month is the zero-based Calendar value, matching how SavingsRecord stores it.
     */
    public final SavingsRecord findRecord(Calendar cal) {
        for (final SavingsRecord record : records) {
            boolean isSameDay = cal.get(Calendar.YEAR) == record.year
                            && cal.get(Calendar.MONTH) == record.month
                            && cal.get(Calendar.DATE) == record.day;
            if (isSameDay) return record;
        }
        return null;
    }

    SavingsHistory(CompressionMode mode) {
        records = new ArrayList<SavingsRecord>();
        Iterable<String> serialized = AppSettingsHolder.getSettingsManager().getStringSet(
                CompressionStats.historyKey(mode), false);
        for (String record : serialized) {
            records.add(new SavingsRecord(record));
        }
    }

    final void save(CompressionMode mode) {
        Set<String> serialized = new HashSet<String>();
        for (SavingsRecord record : records) {
            // Locale.US keeps the digits in ASCII, so the string constructor can parse them back.
            serialized.add(String.format(Locale.US, "%d/%d/%d/%d/%d", record.year, record.month,
                    record.day, record.compressedBytes, record.uncompressedBytes));
        }
        AppSettingsHolder.getSettingsManager().put(CompressionStats.historyKey(mode),
                serialized);
    }

    static void sortRecords(SavingsHistory hist) {
        // Sort by increasing date
        Collections.sort(hist.records, new Comparator<SavingsRecord>() {
            @Override
            public final int compare(SavingsRecord r0, SavingsRecord r1) {
                // Each date becomes one int key; for example, year 5, month 1, day 9 gives 50109,
                // and 0/0/0 gives 0, so the snapshot sorts first. The result is r0's key minus
                // r1's, which gives ascending order.
                final int date0 = 10000 * r1.year + 100 * r1.month + r1.day;
                final int date1 = 10000 * r0.year + 100 * r0.month + r0.day;
                return date0 != date1 ? date1 - date0 : 0;
            }
        });
    }
}
