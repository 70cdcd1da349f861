/*
 * Static helpers for intents: random ids, tagging browser intents with their origin, screening URL
 * schemes, and discarding extras that fail to unparcel. The origin newBrowserIntent writes under
 * EXTRA_ORIGIN is the value getOrigin reads back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;

import java.util.Locale;
import java.util.Random;

public final class IntentUtils {
    /**
     * Shared by all callers; nextId may return any int, including zero and negatives, and repeats
     * are possible.
     */
    private static final Random random = new Random();

    public static int nextId() {
        return random.nextInt();
    }

    public static String getAction(Intent intent) {
        return intent != null ? intent.getAction() : null;
    }

    private static final String EXTRA_ORIGIN = "com.opera.android.extra.ORIGIN";

    /**
     * An intent that opens the browser, telling it where the intent came from.
     */
    public static Intent newBrowserIntent(Context context, IntentOrigin origin) {
        return new Intent(context, com.opera.mini.android.Browser.class).putExtra(EXTRA_ORIGIN, origin.wireName);
    }

    /**
     * UNKNOWN for an intent that newBrowserIntent did not make.
     */
    public static IntentOrigin getOrigin(Intent intent) {
        return IntentOrigin.fromWireName(intent.getStringExtra(EXTRA_ORIGIN));
    }


    /**
     * Unsafe only when the text before the first colon, lower-cased and trimmed, is javascript or
     * jar. For example " JavaScript:x" gives protocol "javascript" and returns false; null input
     * and text without a colon return true.
     */
    public static boolean isSafeUrl(String url) {
        boolean safe = true;
        if (url != null) {
            int pos = url.indexOf(":");
            String protocol = pos >= 0 ? url.substring(0, pos).toLowerCase(Locale.US).trim() : null;
            if (protocol != null) {
                boolean hasInvalidChar;
                char[] toCharArray = protocol.toCharArray();
                int length = toCharArray.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        hasInvalidChar = false;
                        break;
                    }
                    char ch = toCharArray[i];
                    if (!(Character.isLetterOrDigit(ch) || ch == '-' || ch == '+' || ch == '.')) {
                        hasInvalidChar = true;
                        break;
                    }
                    i++;
                }
                // Cleanup runs only when a disallowed character was found; "java\nscript" becomes
                // "javascript" and is then rejected.
                if (hasInvalidChar) {
                    protocol = protocol.replaceAll("[^a-z0-9.+-]", "");
                }
            }
            if (protocol != null && (protocol.toLowerCase(Locale.US).equals("javascript") || protocol.toLowerCase(Locale.US).equals("jar"))) {
                safe = false;
            }
        }
        return safe;
    }

    public static void sanitizeExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                // Calling size() forces the bundle to unparcel, which is where a bad parcelable
                // throws.
                extras.size();
            } catch (BadParcelableException e) {
                CrashReporter.reportException(e);
                // Drops all extras so later reads return defaults instead of throwing again.
                intent.replaceExtras((Bundle) null);
            }
        }
    }
}
