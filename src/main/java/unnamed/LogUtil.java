package unnamed;

import android.util.Log;

/**
 * Log tags and warnings of the in-app trigger events and filters: a tag is the class's simple name.
 */
final class LogUtil {
    private LogUtil() {
    }

    static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
