/*
 * Copies one long preference into an editor, writing 0 when the source lacks the key.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPrefCopier extends PrefCopier {
    @Override
    public final void copy(SharedPreferences sp, SharedPreferences.Editor editor, String key) {
        editor.putLong(key, sp.getLong(key, 0L));
    }
}
