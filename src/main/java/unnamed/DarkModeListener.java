/*
 * Callback receiving the current dark-mode state from CookieStatsTracker.
 */
package unnamed;

public interface DarkModeListener {
    void onDarkModeChanged(boolean z);
}
