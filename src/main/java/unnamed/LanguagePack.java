package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The translated strings of a language, by resource id; ids it lacks keep the built-in string.
 */
public final class LanguagePack {
    /** The built-in language: no translations. */
    public static final LanguagePack DEFAULT = new LanguagePack(
            Collections.<Integer, String>emptyMap(), Collections.<Integer, Map<PluralCategory, String>>emptyMap());

    private final Map<Integer, String> strings;
    final Map<Integer, Map<PluralCategory, String>> plurals;

    LanguagePack(Map<Integer, String> strings, Map<Integer, Map<PluralCategory, String>> plurals) {
        this.strings = strings;
        this.plurals = plurals;
    }

    /** Null when the pack has no translation for the id. */
    public final String getString(int id) {
        return strings.get(id);
    }
}
