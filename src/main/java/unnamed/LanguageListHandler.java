/*
 * Event handler that caches the suggested-language list: on a LANG_LIST event it clears the
 * in-memory list and saves the channel version and Base64 data to LOCALIZE preferences; other
 * events are ignored.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

public final class LanguageListHandler {
   @Subscribe
   public final void onLanguageListEvent(ContentDataEvent event) {
      if(event.type == CacheType.LANG_LIST) {
         DimensionUtils.suggestedLanguages = null;
         SharedPreferences.Editor editor = AppServices.getSharedPreferences(PrefsKey.LOCALIZE).edit();
         editor.putInt("suggested_languages_channel_version", event.value);
         byte[] data = event.data;
         if(data == null) {
            // A null string makes the editor remove the key.
            editor.putString("suggested_languages_data", (String)null);
         } else {
            editor.putString("suggested_languages_data", Base64.encodeToString(data, 3));
         }

         editor.apply();
      }

   }
}
