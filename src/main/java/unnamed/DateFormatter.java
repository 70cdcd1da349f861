package unnamed;

import android.text.TextUtils;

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

    static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
