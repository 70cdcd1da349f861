/*
 * Process-wide singleton that counts, in the analytics preferences, how often each EntryPoint's
 * feature is activated or interacted with, then posts a matching bus event. Keys are a prefix plus
 * the enum name. Each record method reads the stored shown count, increments its counter, stores
 * the next UsageCounter value, flushes preferences and posts its event.
 */
package unnamed;

import android.content.SharedPreferences;

public final class FeatureUsageTracker {
    private static final FeatureUsageTracker instance = new FeatureUsageTracker();
    private final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.ANALYTICS);
    public final UsageCounter counter = new UsageCounter();

    public static FeatureUsageTracker getInstance() {
        return instance;
    }

    private FeatureUsageTracker() {
    }

    private void incrementCount(String key) {
        // A missing key counts from 0, so the first call stores 1.
        this.prefs.edit().putInt(key, this.prefs.getInt(key, 0) + 1).apply();
    }

    private void storeCounter(String key) {
        this.prefs.edit().putInt(key, this.counter.nextValue()).apply();
    }

    public final void recordActivation(EntryPoint entryPoint) {
        // Read before any update, so this is the shown count from before this call.
        int shownCount = readCount(entryPoint);
        incrementCount(activationKey(entryPoint));
        storeCounter("ft_as_" + entryPoint.name());
        AppContext.flushPreferences();
        Object[] logArgs = {featureName(entryPoint), this.prefs.getInt(activationKey(entryPoint), 0), shownCount};
        // AnalyticsEventListener reports this event as FEATURE_ACTIVATED.
        EventBus.post(new FeatureUsedEvent(entryPoint, (byte) 0));
    }

    public final void recordInteraction(EntryPoint entryPoint) {
        int shownCount = readCount(entryPoint);
        incrementCount(interactionKey(entryPoint));
        // Overwrites the ft_is_ key that readCount reads, whereas recordActivation writes the
        // ft_as_ key.
        storeCounter(shownKey(entryPoint));
        AppContext.flushPreferences();
        Object[] logArgs = {featureName(entryPoint), this.prefs.getInt(interactionKey(entryPoint), 0), shownCount};
        EventBus.post(new FeatureInteractedEvent(entryPoint, (byte) 0));
    }

    private int readCount(EntryPoint entryPoint) {
        return this.prefs.getInt(shownKey(entryPoint), 0);
    }

    private static String activationKey(EntryPoint entryPoint) {
        return "ft_ac_" + entryPoint.name();
    }

    private static String interactionKey(EntryPoint entryPoint) {
        return "ft_ic_" + entryPoint.name();
    }

    private static String shownKey(EntryPoint entryPoint) {
        return "ft_is_" + entryPoint.name();
    }

    private static String featureName(EntryPoint entryPoint) {
        switch (entryPoint) {
            default:
                return "";
        }
    }
}
