/*
 * Copies one key between preferences; the package-private constructor keeps subclasses within this
 * package.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class PrefCopier {
    PrefCopier() {}
    public abstract void copy(SharedPreferences src, SharedPreferences.Editor dest, String key);
}
