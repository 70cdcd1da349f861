/*
 * One day's savings totals, dated by year, zero-based Calendar month and day of month. A record is
 * parsed from the slash-separated string SavingsHistory writes, built from a Calendar for today,
 * or left all zero as the snapshot. The string form must have five numeric fields, or parsing
 * throws.
 */
package unnamed;

import java.util.Calendar;

public final class SavingsRecord {
    public int year;
    public int month;
    public int day;
    public long compressedBytes;
    public long uncompressedBytes;

    /*pkg*/ static boolean sameDate(SavingsRecord r0, SavingsRecord r1) {
        return r1.year == r0.year && r1.month == r0.month && r1.day == r0.day;
    }

    SavingsRecord() { }

    SavingsRecord(String string) {
        String[] fields = string.split("/");
        year = Integer.parseInt(fields[0]);
        month = Integer.parseInt(fields[1]);
        day = Integer.parseInt(fields[2]);
        compressedBytes = Long.parseLong(fields[3]);
        uncompressedBytes = Long.parseLong(fields[4]);
    }

    SavingsRecord(Calendar cal) {
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }
}
