/*
 * Observes the locale provider and rebuilds a list of language choices for the current country on
 * each update. The current locale comes first, followed by every other locale with the same
 * country code and a different language, in sorted-locale order. The same update builds prefKey
 * from the country and those language codes. shouldShowPopup combines that key with a news-feed
 * preference, so the shown state is kept per country and language set.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class LanguageSwitchPopup implements Observer
{
    private final Context context;
    public LocaleNameProvider localeSource;
    public boolean shown;
    public String prefKey;
    /**
     * Pairs of a short name and its locale; after a non-null update, index 0 holds the current
     * locale.
     */
    public final List<Pair2<String, KeyValue>> choices = new ArrayList<>();

    public LanguageSwitchPopup(Context context)
    {
        this.context = context;
        // Registers as soon as the object is built, so it receives updates from construction on.
        AppServices.getLocaleProvider().addObserver(this);
    }

    @Override
    public final void onChanged(Object value)
    {
        LocaleConfig settings = (LocaleConfig) value;
        // A null config clears all state, so getCurrentLocale returns null and shouldShowPopup
        // returns false until the next update.
        if (settings == null)
        {
            localeSource = null;
            choices.clear();
        }
        else
        {
            localeSource = new LocaleNameProvider(context, settings);
            LocaleNameProvider nameProvider = localeSource;
            choices.clear();
            List<KeyValue> locales = nameProvider.getSortedLocales();
            KeyValue currentLocale = nameProvider.currentLocale;
            choices.add(new Pair2(nameProvider.getShortName(currentLocale), currentLocale));
            // Other languages offered for the same country
            for (KeyValue locale : locales)
            {
                if (currentLocale.countryCode.equals(locale.countryCode) && !currentLocale.languageCode.equals(locale.languageCode))
                {
                    choices.add(new Pair2(nameProvider.getShortName(locale), locale));
                }
            }
            String countryCode = localeSource.currentLocale.countryCode;

            StringBuilder key = new StringBuilder();
            // For example, country xx with choices in languages aa then bb gives
            // country_code_xx_languages_code_aa_bb.
            key.append("country_code_").append(countryCode).append("_languages_code");
            for (Pair2<String, KeyValue> choice : choices)
            {
                key.append("_").append(choice.second.languageCode);
            }
            prefKey = key.toString();
        }
    }

    @Override
    public final void onReset()
    {
        // Registers again after a reset so updates keep arriving.
        AppServices.getLocaleProvider().addObserver(this);
    }

    public final KeyValue getCurrentLocale()
    {
        return localeSource != null ? localeSource.currentLocale : null;
    }

    public static String popupPrefKey(String prefKey)
    {
        // Prefixes the per-locale key to name the boolean flag in the news-feed preferences.
        return "auto_language_switch_popup_shown_" + prefKey;
    }

    public final boolean shouldShowPopup()
    {
        // Returns true unless the stored flag for this key says the popup was already shown.
        return getCurrentLocale() != null && prefKey != null
               && !AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getBoolean(popupPrefKey(prefKey), false);
    }
}
