package unnamed;

import android.content.res.Configuration;

/**
 * Reads the orientation of a configuration.
 */
public final class OrientationTracker {
    private OrientationTracker() {
    }

    public static boolean isPortrait(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
