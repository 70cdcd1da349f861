/*
 * Picks the two schedule months to request around today and formats them as yyyy-MM strings. It
 * also carries the repository and MatchCardBuilder, which the schedule callbacks and batch reach
 * through it.
 */
package unnamed;

import android.util.Pair;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class ScheduleDateRange {
    private static DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static DateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    final CricketRepository repository;
    final MatchCardBuilder processor;

    ScheduleDateRange(CricketRepository repository, MatchCardBuilder processor) {
        this.repository = repository;
        this.processor = processor;
    }

    // months to load for schedules in yyyy-MM format: the previous and current month
    // up to the 10th day of a month, else the current and next month
    static Pair<String, String> getRelevantMonths() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        String firstMonth = formatMonth(year, month);
        String secondMonth;
        if (dayOfMonth <= 10) {
            // Stepping back dayOfMonth days lands on the previous month's last day; for example,
            // day 7 minus 7 days.
            calendar.add(Calendar.DAY_OF_MONTH, -dayOfMonth);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            secondMonth = formatMonth(year, month);
        } else {
            // getMaximum gives 31, so the step below adds 32 minus the day and always crosses into
            // the next month. For example, day 15 of a 30-day month plus 17 days is day 2 of the
            // next month.
            int numberOfDays = calendar.getMaximum(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, numberOfDays - dayOfMonth + 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            String temp = formatMonth(year, month);
            secondMonth = firstMonth;
            firstMonth = temp;
        }
        // In both branches the earlier month comes first in the pair.
        return new Pair<>(secondMonth, firstMonth);
    }

    private static String formatMonth(Integer year, Integer month) {
        Calendar calendar = Calendar.getInstance();
        if (month == null) month = 0;
        // Calendar months are zero-based, so index 0 formats as "-01". The day is pinned to 1 so
        // that a short month cannot roll over into the next.
        calendar.set(year, month, 1);
        return monthFormat.format(calendar.getTime());
    }
}
