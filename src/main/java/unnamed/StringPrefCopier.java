/*
 * Copies a string preference to an editor; an absent key passes null, which removes it.
 */
package unnamed;

import android.content.SharedPreferences;

final class StringPrefCopier extends PrefCopier {
    @Override
    public final void copy(SharedPreferences sp, SharedPreferences.Editor editor, String key) {
        editor.putString(key, sp.getString(key, null));
    }
}
