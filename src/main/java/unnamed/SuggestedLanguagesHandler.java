/*
 * On a LANG_LIST event, clears the cached suggested languages and stores the event's version and
 * Base64-encoded data in the localize preferences; other cache types are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

public final class SuggestedLanguagesHandler {
    @Subscribe
    public final void onLanguageListChanged(LanguageListEvent e) {
        if (e.type == CacheType.LANG_LIST) {
            DensityUtil.suggestedLanguages = null;
            SharedPreferences.Editor edit = AppContext.getPreferences(PreferenceCategory.LOCALIZE).edit();
            edit.putInt("suggested_languages_channel_version", e.version);
            if (e.data == null) {
                // Storing null removes the key from the preferences.
                edit.putString("suggested_languages_data", null);
            } else {
                // Flags 3 are NO_PADDING and NO_WRAP, giving one unpadded line with no line
                // breaks.
                edit.putString("suggested_languages_data", Base64.encodeToString(e.data, 3));
            }
            // apply writes the changes asynchronously.
            edit.apply();
        }
    }
}
