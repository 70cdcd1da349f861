package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * Cricket hub helpers for dates and for the keys SyncCoordinator tracks requests under.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** A tracker key from its kind and labels: join("fd", "m1") gives "fd:m1", join("bas") gives "bas". */
    static String join(String... parts) {
        return TextUtils.join(":", parts);
    }

    /** A start time as a medium date and a short time of the default locale. */
    static String format(long time) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
                .format(new java.util.Date(time));
    }

    /** A match's start time in the device's date and time formats. */
    public static String formatStartTime(long time, Context context) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** The start day relative to today: "Today", "Tomorrow", "In 3 days". */
    static String formatStartDate(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /** The time left until the start, with the start time: "In 2 hours, 14:30". */
    static String formatCountdown(long time, Context context) {
        return DateUtils.getRelativeDateTimeString(context, time, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0)
                .toString();
    }

    /** The live run rate line of a match row ("started" row). */
    static String formatStarted(String runRate, Context context) {
        return context.getString(R.string.cricket_hub_run_rate, runRate);
    }

    /** The required run rate line of a match row ("ended" row). */
    static String formatEnded(String requiredRate, Context context) {
        return context.getString(R.string.cricket_hub_required_rate, requiredRate);
    }

    /** The first team's score line: super over, else second innings, else first innings score. */
    static String formatTeamOneLineup(MatchInfo match) {
        return scoreLine(match.lineup1);
    }

    static String formatTeamTwoLineup(MatchInfo match) {
        return scoreLine(match.lineup2);
    }

    private static String scoreLine(SquadData squad) {
        return squad == null ? null : squad.keeper != null ? squad.keeper : squad.coach != null ? squad.coach : squad.captain;
    }

    /**
     * Whether the match has begun and its first team has no innings score yet (its squad row, from
     * the same card as the scores shown beside it).
     */
    public static boolean isFirstYetToBat(MatchInfo match) {
        return isYetToBat(match, match.lineup1);
    }

    public static boolean isSecondYetToBat(MatchInfo match) {
        return isYetToBat(match, match.lineup2);
    }

    private static boolean isYetToBat(MatchInfo match, SquadData squad) {
        return match.status == MatchStatus.STARTED && squad != null && scoreLine(squad) == null;
    }

    static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
