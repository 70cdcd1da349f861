/*
 * Formats epoch milliseconds as timestamps in the default time zone, keeping one SimpleDateFormat
 * per thread because SimpleDateFormat is not thread-safe.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogDateFormat {
	/**
	 * Full form, with year, milliseconds and a numeric zone offset; Locale.US keeps the digits
	 * ASCII.
	 */
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT =
			new ThreadLocal<SimpleDateFormat>() {
				@Override
				protected SimpleDateFormat initialValue() {
					//noinspection SpellCheckingInspection
					return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);
				}
			};
	/**
	 * Short form with no year or zone; CrashContext.recordEvent uses it for the event trace.
	 */
	private static final ThreadLocal<SimpleDateFormat> SHORT_DATE_FORMAT =
			new ThreadLocal<SimpleDateFormat>() {
				@Override
				protected SimpleDateFormat initialValue() {
					return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
				}
			};

	public static String formatDateTime(long time) {
		return DATE_TIME_FORMAT.get().format(new Date(time));
	}

	static String formatShortDateTime(long time) {
		return SHORT_DATE_FORMAT.get().format(new Date(time));
	}
}
