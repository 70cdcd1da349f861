package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The languages the language screen offers first, from the supported_languages array.
 */
public final class SupportedLanguages {
    private SupportedLanguages() {
    }

    public static List<String> getCodes() {
        return Arrays.asList(AppServices.getResources().getStringArray(R.array.supported_languages));
    }
}
