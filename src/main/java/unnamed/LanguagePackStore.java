package unnamed;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The language packs there are, from the language_packs array ("code:file" entries), and the
 * reading of a pack file: properties lines "id=text", and "id.CATEGORY=text" for a plural form.
 */
public final class LanguagePackStore {
    /** Pack file names by language code. */
    public final Map<String, String> packFiles = new HashMap<>();

    public LanguagePackStore(Context context) {
        for (String entry : context.getResources().getStringArray(R.array.language_packs)) {
            int separator = entry.indexOf(':');
            packFiles.put(entry.substring(0, separator), entry.substring(separator + 1));
        }
    }

    /** The pack file for the locale, or for its language alone; null when there is none. */
    public final String getPackName(Locale locale) {
        String name = packFiles.get(LanguageUtils.toCode(locale));
        return name != null ? name : packFiles.get(locale.getLanguage().toLowerCase(Locale.US));
    }

    /** The pack of the saved language, or of the system's when none is saved; null without one. */
    public final PackInfo getCurrentPack() {
        Locale locale = LanguageUtils.getCurrentLocale();
        String fileName = getPackName(locale);
        return fileName == null ? null : new PackInfo(LanguageUtils.toCode(locale), fileName);
    }

    /** Null when the file cannot be read or holds a line of another form. */
    public static LanguagePack load(File file) {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        Map<Integer, String> strings = new HashMap<>();
        Map<Integer, Map<PluralCategory, String>> plurals = new HashMap<>();
        try {
            for (String key : properties.stringPropertyNames()) {
                String text = properties.getProperty(key);
                int dot = key.indexOf('.');
                if (dot < 0) {
                    strings.put(Integer.decode(key), text);
                } else {
                    Integer id = Integer.decode(key.substring(0, dot));
                    Map<PluralCategory, String> forms = plurals.get(id);
                    if (forms == null) {
                        forms = new HashMap<>();
                        plurals.put(id, forms);
                    }
                    forms.put(PluralCategory.valueOf(key.substring(dot + 1)), text);
                }
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new LanguagePack(strings, plurals);
    }
}
