package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers for language codes as LanguageUtils writes them ("pt_br").
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getSystemLocale() {
        return LanguageUtils.getSystemLocale();
    }

    /** Whether this device has a locale of the code's language. */
    public static boolean isSupported(String code) {
        String language = LanguageUtils.toLocale(code).getLanguage();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getLanguage().equals(language)) {
                return true;
            }
        }
        return false;
    }

    /** The language's name in that language, starting with a capital, e.g. "Deutsch". */
    public static String getDisplayName(String code) {
        Locale locale = LanguageUtils.toLocale(code);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** View.LAYOUT_DIRECTION_RTL (1) for a right-to-left language, else 0. */
    public static int getLayoutDirection(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale);
    }
}
