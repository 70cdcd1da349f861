/*
 * Keeps the active language state in statics: the saved code in preferences, the loaded pack
 * strings with its PackInfo, and whether the built-in language is used. loadSavedPack takes the
 * current pack from a LanguagePackStore and loads it from lang_packs, or schedules a
 * LanguagePackDownloader when the file is missing or unreadable. Loads and fallbacks are announced
 * on the EventBus. matchesCodes treats two codes as one language when they normalize equally or
 * map to the same pack name, and the suggestion and adapter code rely on it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LanguageUtils {


    /**
     * Set once when the class loads, before applyLocale can call Locale.setDefault, so it keeps
     * the device's own locale.
     */
    private static final Locale systemLocale = Locale.getDefault();

    static PackInfo langPack;

    private static boolean usingDefault;

    /**
     * Starts as the built-in pack; loadSavedPack or the downloader replaces it, and the string
     * lookups below read it.
     */
    static LanguagePack strings = LanguagePack.DEFAULT;

    public static boolean isUsingDefault() {
        return usingDefault;
    }

    public static void useDefaultLanguage() {
        usingDefault = true;
        EventBus.post(new LanguageReloadEvent());
    }

    static void initLanguagePack() {
        EventBus.post(new LanguagePackLoadedEvent());
        MainThreadScheduler.setFlags(8192);
    }

    /**
     * Lowercases the code, splits it at the first '_' or else the first '-', renames the language
     * iw to he, id to in and no to nb, and rejoins the parts with '_'. For example "IW-il" becomes
     * "he_il". Null or empty input is returned unchanged.
     */
    public static String normalizeCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            code = code.toLowerCase(Locale.US);
            int separatorPosition = code.indexOf('_');
            if (separatorPosition == -1) {
                separatorPosition = code.indexOf('-');
            }
            String language = separatorPosition != -1 ? code.substring(0, separatorPosition) : code;
            String country = separatorPosition != -1 ? code.substring(separatorPosition + 1) : "";
            if (language.equals("iw")) {
                language = "he";
            } else if (language.equals("id")) {
                language = "in";
            } else if (language.equals("no")) {
                language = "nb";
            }
            if (country.isEmpty()) {
                code = language;
            } else {
                code = language + "_" + country;
            }
        }
        return code;
    }

    public static String toCode(Locale locale) {
        String country = locale.getCountry().toLowerCase(Locale.US);
        String language = locale.getLanguage().toLowerCase(Locale.US);
        // A locale with language "pt" and country "BR" gives "pt_br"; with no country only the
        // language is returned.
        return !TextUtils.isEmpty(country) ? language + "_" + country : language;
    }

    /**
     * A null or empty code gives the system locale. Otherwise text before the first '_' is the
     * language and the rest is the country, so "pt_br" splits into pt and br.
     */
    public static Locale toLocale(String code) {
        if (TextUtils.isEmpty(code)) {
            return systemLocale;
        }
        int separatorPosition = code.indexOf('_');
        if (separatorPosition != -1) {
            return new Locale(code.substring(0, separatorPosition), code.substring(separatorPosition + 1));
        } else {
            return new Locale(code);
        }
    }

    static Locale getCurrentLocale() {
        return toLocale(getSavedLanguageCode());
    }

    public static Locale getSystemLocale() {
        return systemLocale;
    }

    public static void setLanguageCode(String code) {
        // Saves and announces only a changed code, so setting the same code again posts no
        // LanguageApplyEvent.
        if (!TextUtils.equals(code, getSavedLanguageCode())) {
            AppServices.getSharedPreferences(PrefsKey.LOCALIZE).edit().putString("language_code", code).apply();
            EventBus.post(new LanguageApplyEvent(code));
        }
    }

    public static String getSavedLanguageCode() {
        return AppServices.getSharedPreferences(PrefsKey.LOCALIZE).getString("language_code", null);
    }

    public static void applyLanguage(Resources resources) {
        applyLocale(resources, toLocale(getSavedLanguageCode()));
    }

    static void applyLocale(Resources resources, Locale locale) {
        // The process default and the system Resources change only when the locale differs from
        // the current default; the given resources are updated on every call.
        if (!locale.equals(Locale.getDefault())) {
            Locale.setDefault(locale);
            Resources system = Resources.getSystem();
            Configuration configuration = system.getConfiguration();
            setConfigLocale(configuration, locale);
            Views.updateConfiguration(system, configuration);
        }
        Configuration conf = resources.getConfiguration();
        setConfigLocale(conf, locale);
        if (resources instanceof LocalizedResources) {
            ((LocalizedResources) resources).refresh();
        } else {
            Views.updateConfiguration(resources, resources.getConfiguration());
        }
    }

    @SuppressWarnings("deprecation")
    private static void setConfigLocale(Configuration config, Locale locale) {
        // API 24 and up take a LocaleList, 17 to 23 use setLocale, and older versions set the
        // public locale field directly.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
        } else if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }

    public static void loadSavedPack(Context context) {
        boolean packAvailable = true;
        // State is reset first so pack info from an earlier call doesn't carry over.
        usingDefault = false;
        langPack = null;
        LanguagePackStore store = new LanguagePackStore(context.getApplicationContext());
        // With no known pack files only the built-in language is used, and no download is
        // attempted.
        if (store.packFiles.isEmpty()) {
            useDefaultLanguage();
        } else {
            context = context.getApplicationContext();
            langPack = store.getCurrentPack();
            if (langPack != null && langPack.fileName != null) {
                File dir = context.getDir("lang_packs", 0);
                File packFile = new File(dir, langPack.fileName);
                if (packFile.exists()) {
                    LanguagePack pack = LanguagePackStore.load(packFile);
                    if (pack != null) {
                        strings = pack;
                    } else {
                        // An unreadable pack file is deleted, and the downloader scheduled below
                        // fetches it again.
                        packAvailable = false;
                        packFile.delete();
                    }
                } else {
                    packAvailable = false;
                }
            } else {
                // Logs when a language was saved but the store names no current pack. The built-in
                // strings still count as available, so initLanguagePack runs.
                if ((langPack == null) && (getSavedLanguageCode() != null)) {
                    IoUtils.logLanguageEvent(LanguageLogKeys.PACK_INFO_MISSING);
                }
                strings = LanguagePack.DEFAULT;
            }
            if (packAvailable) {
                initLanguagePack();
            } else {
                MainThreadScheduler.post(new LanguagePackDownloader(store), 144);
            }
        }
    }

    public static List<String> getAvailableCodes(LanguagePackStore packStore) {
        List<String> codes = new ArrayList<>();
        codes.addAll(packStore.packFiles.keySet());
        // The "iw" code is left out of the returned list when the store has it.
        int defaultPos = codes.indexOf("iw");
        if (defaultPos != -1) {
            codes.remove(defaultPos);
        }
        return codes;
    }

    public static boolean isSameLanguage(LanguagePackStore store, Locale code1, Locale code2) {
        return matchesCodes(store, toCode(code1), toCode(code2));
    }

    private static boolean matchesCodes(LanguagePackStore store, String code1, String code2) {
        String normalized1 = normalizeCode(code1);
        String normalized2 = normalizeCode(code2);
        if (TextUtils.equals(normalized1, normalized2)) {
            return true;
        }
        Locale locale1 = toLocale(normalized1);
        Locale locale2 = toLocale(normalized2);
        // Different codes still match when the store maps both locales to the same pack name.
        String version1 = store.getPackName(locale1);
        String version2 = store.getPackName(locale2);
        return TextUtils.equals(version1, version2);
    }

    public static List<String> buildSuggestions(LanguagePackStore store, List<String> excludedSuggestions, List<String> availableLanguages) {
        String[] suggestedLanguages;
        List<String> result;
        boolean countryDetected;
        int i = 0;
        // The decoded list is stored in DimensionUtils after the first call, so the preference is
        // read and parsed once.
        if (DimensionUtils.suggestedLanguages == null) {
            byte[] data;
            String value = AppServices.getSharedPreferences(PrefsKey.LOCALIZE).getString("suggested_languages_data", null);
            if (value != null) {
                data = Base64.decode(value, 3);
            } else {
                data = null;
            }
            DimensionUtils.suggestedLanguages = DimensionUtils.parseLanguageList(data);
        }
        suggestedLanguages = DimensionUtils.suggestedLanguages;
        result = new ArrayList<>(suggestedLanguages.length);
        int length = suggestedLanguages.length;
        while (i < length) {
            String code = suggestedLanguages[i];
            code = normalizeCode(code);
            // After normalization, codes the caller excludes or that LocaleUtils doesn't support
            // are skipped.
            if (!excludedSuggestions.contains(code) && LocaleUtils.isSupported(code)) {
                result.add(code);
            }
            i++;
        }
        String systemCode = toCode(systemLocale);
        Iterator it = availableLanguages.iterator();
        countryDetected = false;
        // Checks whether any available pack language matches the system locale; if none does, "en"
        // takes its place as the code for the leading entry.
        while (it.hasNext()) {
            if (matchesCodes(store, (String) it.next(), systemCode)) {
                countryDetected = true;
                break;
            }
        }
        if (!countryDetected) {
            systemCode = "en";
        }
        it = result.iterator();
        // Removes the first suggestion matching that code, since the entry added at index 0
        // already stands for it.
        while (it.hasNext()) {
            String suggestion = (String) it.next();
            if (matchesCodes(store, suggestion, systemCode)) {
                result.remove(suggestion);
                break;
            }
        }
        String str = "";
        if (!countryDetected) {
            str = systemCode;
        }
        // Index 0 gets "" when the system language has a pack, which LanguageItem turns into the
        // system locale, and "en" otherwise. For example, on an fr_fr device with a French pack
        // the list starts with "" and any French suggestion has been removed.
        result.add(0, str);
        return result;
    }

    public static boolean hasMultipleLanguages(Context context) {
        LanguagePackStore packStore = new LanguagePackStore(context.getApplicationContext());
        List<String> codesAvailable = LanguageUtils.getAvailableCodes(packStore);
        List<String> knownPackCodes = SupportedLanguages.getCodes();
        List<String> suggested = LanguageUtils.buildSuggestions(packStore, knownPackCodes, codesAvailable);
        // More than one entry means at least one suggestion besides the leading system or English
        // entry.
        return suggested.size() > 1;
    }

    static String getPackString(int id) {
        return strings.getString(id);
    }

    static String getPluralString(int id, PluralCategory category) {
        Map<PluralCategory, String> plurals = strings.plurals.get(id);
        if (plurals == null) {
            return null;
        }
        String translation = plurals.get(category);
        // A missing category falls back to OTHER, and an id with no plural map gives null.
        if (translation == null) {
            translation = plurals.get(PluralCategory.OTHER);
        }
        return translation;
    }

    public static String getResourceString(TypedArray res, int index) {
        int id = res.getResourceId(index, 0);
        String translation = strings.getString(id);
        // A pack translation takes priority over the TypedArray's own string.
        if (translation != null) {
            return translation;
        }
        return res.getString(index);
    }
}
