/*
 * Turns the locale map of a LocaleConfig into names for display and a sorted locale list. A
 * display name includes the language only when several locales share a country code. The sort puts
 * country zz first and orders the rest by display name with a collator. The duplicate-country set
 * and the sorted list are built on first use and cached, so later changes to the map are not
 * reflected.
 */
package unnamed;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LocaleNameProvider
{
    private final Map<KeyValue, LocaleNames> infoByLocale;
    private final Context context;
    public KeyValue currentLocale;
    private List<KeyValue> sortedLocales;
    /**
     * Country codes that appear on more than one locale; null until getDisplayName first needs it.
     */
    private Set<String> duplicateNames;

    public LocaleNameProvider(Context context, LocaleConfig source)
    {
        this.context = context;
        this.infoByLocale = source.localeNames;
        this.currentLocale = source.currentLocale;
    }

    public final String getDisplayName(KeyValue locale)
    {
        if (duplicateNames == null)
        {
            duplicateNames = getDuplicateNames();
        }

        // The locale must be a key of the map, since info is used directly.
        LocaleNames info = infoByLocale.get(locale);
        // Countries with several languages also show the language name
        return duplicateNames.contains(locale.countryCode)
                ? String.format(Locale.getDefault(),
                                "%s - %s",
                                context.getString(info.countryNameRes),
                                context.getString(info.languageNameRes))
                : context.getString(info.countryNameRes);
    }

    public final String getShortName(KeyValue locale)
    {
        LocaleNames info = infoByLocale.get(locale);
        // A short-name resource of 0 means there is none, so the language name is used instead.
        return info.shortNameRes == 0 ? context.getString(info.languageNameRes) : context.getString(info.shortNameRes);
    }

    public final List<KeyValue> getSortedLocales()
    {
        if (sortedLocales == null)
        {
            sortedLocales = new ArrayList<>(infoByLocale.keySet());
            Collections.sort(sortedLocales, new Comparator()
            {
                @Override
                public final int compare(Object obj1, Object obj2)
                {
                    KeyValue locale1 = (KeyValue) obj1;
                    KeyValue locale2 = (KeyValue) obj2;
                    if (locale1.equals(locale2))
                    {
                        return 0;
                    }
                    // Any locale with country zz sorts ahead of the others.
                    if (locale1.countryCode.equals("zz"))
                    {
                        return -1;
                    }
                    if (locale2.countryCode.equals("zz"))
                    {
                        return 1;
                    }

                    // Uses a collator for the default locale. Because shared countries display as
                    // country - language, their locales end up next to each other, ordered by
                    // language name.
                    Collator c = Collator.getInstance();
                    return c.compare(getDisplayName(locale1), getDisplayName(locale2));
                }
            });
        }
        return sortedLocales;
    }

    public final Set<String> getDuplicateNames()
    {
        HashSet<String> duplicates = new HashSet<>();
        HashSet<String> countryCodes = new HashSet<>();
        for (KeyValue locale : infoByLocale.keySet())
        {
            String countryCode = locale.countryCode;
            // add returns false on the second and later sightings of a code; for example, codes
            // ch, ch, fr give {ch}.
            if (!countryCodes.add(countryCode))
            {
                duplicates.add(countryCode);
            }
        }
        return duplicates;
    }
}
