/*
 * Resolves whether hints are allowed and fixes the first answer. If the hints preferences already
 * hold the flag, the stored value wins and the constructor value is ignored; otherwise that value
 * is saved and returned.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class AllowedHintsCallable implements Callable<Boolean> {
    final boolean allowed;

    public AllowedHintsCallable(boolean allowed) {
        this.allowed = allowed;
    }

    public final Boolean call() throws Exception {
        SharedPreferences sharedPreferences = AppServices.getSharedPreferences(PrefsKey.HINTS);
        if (sharedPreferences.contains("hints.allowed")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("hints.allowed", false));
        }
        sharedPreferences.edit().putBoolean("hints.allowed", this.allowed).apply();
        return Boolean.valueOf(this.allowed);
    }
}
