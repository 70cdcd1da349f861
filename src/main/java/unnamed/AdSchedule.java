/*
 * Holds the delivery limits of one gb ad, read from its JSON entry: caps on impressions and
 * clicks, and a time window in epoch milliseconds. An absent key means no limit. equals and
 * hashCode give value equality, so GbAdProvider can compare schedules.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class AdSchedule {

    public final int maxImpressions;
    public final int maxClicks;

    public final long startTimeMillis;
    public final long endTimeMillis;

    AdSchedule(final JSONObject object) throws JSONException {
        final Date startDate, endDate;

        // Integer.MAX_VALUE when the key is absent, which acts as no cap.
        final int impression = object.optInt("impression", Integer.MAX_VALUE);
        final int click = object.optInt("click", Integer.MAX_VALUE);

        // optString with a null fallback returns null for an absent key, and isEmpty treats that
        // as no date.
        final String sd = object.optString("startDate", null);
        final String ed = object.optString("endDate", null);
        if (!TextUtils.isEmpty(sd)) {
            startDate = parseDate(sd);
        } else {
            startDate = null;
        }

        if (!TextUtils.isEmpty(ed)) {
            endDate = parseDate(ed);
        } else {
            endDate = null;
        }

        // the end date is inclusive, so the end time is the start of the following day
        final long st = startDate == null ? 0 : startDate.getTime();
        // With no endDate the window is open up to Long.MAX_VALUE; with one, the end is that day's
        // local midnight plus 86,400,000 ms.
        final long et = endDate == null
                ? Long.MAX_VALUE
                : (endDate.getTime() + TimeUnit.DAYS.toMillis(1));

        this.maxImpressions = impression;
        this.maxClicks = click;
        this.startTimeMillis = st;
        this.endTimeMillis = et;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final AdSchedule other = (AdSchedule) obj;
        return this.maxImpressions == other.maxImpressions
                && this.maxClicks == other.maxClicks
                && this.startTimeMillis == other.startTimeMillis
                && this.endTimeMillis == other.endTimeMillis;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{maxImpressions, maxClicks, startTimeMillis, endTimeMillis});
    }

    private static Date parseDate(final String dateString) throws JSONException {
        // The pattern is read in the device's default time zone. SimpleDateFormat is lenient by
        // default, so an out-of-range day or month rolls over instead of failing. A new formatter
        // per call shares no mutable state.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            // Rethrowing as JSONException lets the callers' existing catch blocks turn a bad date
            // into a skipped entry or a null result.
            throw new JSONException(e.getMessage());
        }
    }

}
