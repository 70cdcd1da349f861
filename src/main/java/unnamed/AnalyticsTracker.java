/*
 * Runs a first-session analytics window that lasts three hours from first launch. Its start time
 * is kept in the analytics preferences, and bus events are reported to the registered sinks only
 * while the window is open. The constructor works out how much of the window remains. If any time
 * remains, it registers an AnalyticsEventListener on the bus and schedules that same listener on
 * the main thread to close the session when the time runs out.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;


public final class AnalyticsTracker {
    private static final long SESSION_TIMEOUT_MILLIS = TimeUnit.HOURS.toMillis(3);
    final Set<AnalyticsSink> sinks = new HashSet<>();
    final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.ANALYTICS);
    private boolean sessionActive;

    public AnalyticsTracker() {
        long timeLeft;
        long sessionStartTime = this.prefs.getLong("firstsession.start", 0);
        // A stored 0 means first launch and -1 marks an ended session; a start stored one hour ago
        // leaves two hours.
        if (sessionStartTime == 0) {
            this.prefs.edit().putLong("firstsession.start", System.currentTimeMillis()).apply();
            timeLeft = SESSION_TIMEOUT_MILLIS;
        } else if (sessionStartTime == -1) {
            timeLeft = 0;
        } else {
            timeLeft = (sessionStartTime + SESSION_TIMEOUT_MILLIS) - System.currentTimeMillis();
            if (timeLeft <= 0) {
                markSessionEnded();
            }
        }
        if (timeLeft > 0) {
            this.sessionActive = true;
            AnalyticsEventListener listener = new AnalyticsEventListener(this, (byte) 0);
            MainThread.postDelayed(listener, timeLeft);
            EventBus.register(listener);
        }
    }

    final void markSessionEnded() {
        this.sessionActive = false;
        this.prefs.edit().putLong("firstsession.start", -1).apply();
    }

    /**
     * Sends the event to all sinks, prefixed with the milliseconds since the previous event.
     */
    final void reportEvent(AnalyticsEvent event, Object[] args) {
        String name = args.length > 0
                ? String.format("%s:%s", event.code, String.format(Locale.US, event.format, args))
                : event.code;
        long now = System.currentTimeMillis();
        // The first report has no stored last event, so it gets 0; a clock that moved backwards is
        // clamped to -1.
        String report = Long.toString(Math.max(now - this.prefs.getLong("firstsession.lastevent", now), -1)) + ":" + name;
        this.prefs.edit().putLong("firstsession.lastevent", now).apply();
        for (AnalyticsSink sink : this.sinks) {
            sink.onEvent(report);
        }
    }
}
