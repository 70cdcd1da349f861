/*
 * Keeps one process-wide dark-mode value and a list of listeners. `addListener` replays the latest
 * value at once, and `setDarkMode` stores the new value and then notifies every registered
 * listener.
 */
package unnamed;

import java.util.Iterator;

public final class CookieStatsTracker {
    private static final ListenerList<DarkModeListener> listeners = new ListenerList();
    /**
     * Null until `setDarkMode` is first called, so listeners added earlier get no callback until
     * then.
     */
    private static Boolean darkModeEnabled;

    public static void addListener(DarkModeListener darkModeListener) {
        listeners.add(darkModeListener);
        if (darkModeEnabled != null) {
            darkModeListener.onDarkModeChanged(darkModeEnabled.booleanValue());
        }
    }

    static void setDarkMode(boolean z) {
        darkModeEnabled = z;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((DarkModeListener) it.next()).onDarkModeChanged(z);
        }
    }
}
