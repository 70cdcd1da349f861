/*
 * Copies one int preference into an editor, writing 0 when the source lacks the key.
 */
package unnamed;

import android.content.SharedPreferences;

public final class IntPrefCopier extends PrefCopier {
    @Override
    public final void copy(SharedPreferences sp, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, sp.getInt(key, 0));
    }
}
