package unnamed;

import android.content.ComponentCallbacks2;

/**
 * How much memory the system wants back, mildest first.
 */
public enum TrimLevel {
    NICE_TO_HAVE,
    IMPORTANT;

    /**
     * Levels from ComponentCallbacks2: running low or worse while in the foreground, and any level
     * once in the background, are important.
     */
    static TrimLevel fromAndroid(int level) {
        return level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                ? IMPORTANT : NICE_TO_HAVE;
    }

    public boolean matches(TrimLevel other) {
        return this == other;
    }

    public boolean isAtLeast(TrimLevel other) {
        return ordinal() >= other.ordinal();
    }
}
