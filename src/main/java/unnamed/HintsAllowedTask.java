/*
 * Returns the persisted hints-allowed flag, storing the given default on first use.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class HintsAllowedTask implements Callable<Boolean>
{
    final boolean allowed;
    
    public HintsAllowedTask(final boolean allowed) {
        this.allowed = allowed;
    }
    
    @Override
    public final Boolean call() throws Exception {
        final SharedPreferences preferences = AppContext.getPreferences(PreferenceCategory.HINTS);
        Boolean value;
        // Once the key exists the constructor value is ignored, so later defaults never change it.
        if (preferences.contains("hints.allowed")) {
            value = preferences.getBoolean("hints.allowed", false);
        }
        else {
            // apply() writes asynchronously; the default is returned without waiting.
            preferences.edit().putBoolean("hints.allowed", this.allowed).apply();
            value = this.allowed;
        }
        return value;
    }
}
