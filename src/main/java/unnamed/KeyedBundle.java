/*
 * Pairs a string key with a Bundle; the only constructor leaves the bundle null.
 */
package unnamed;

import android.os.Bundle;

public final class KeyedBundle {
    final Bundle extras;
    final String key;

    public KeyedBundle(final String key) {
        this.key = key;
        this.extras = null;
    }
}
