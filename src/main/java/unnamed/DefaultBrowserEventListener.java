/*
 * Turns default-browser dialog results into statistics events. A result that is not cancelled is
 * sent at once. A cancelled one is not sent here: it is kept in mPendingEvent, with mPendingResume
 * set. sendEvent keeps a counter per origin and action in the helper's shared preferences, stamps
 * each event with the count before it, and posts the event on the bus.
 */
package unnamed;

public final class DefaultBrowserEventListener {
    public StatisticsEvent mPendingEvent;
    public boolean mPendingResume;
    final DefaultBrowserHelper manager;


    DefaultBrowserEventListener(DefaultBrowserHelper manager) {
        this.manager = manager;

    }

    @EventSubscriber
    public final void onDialogEvent(DialogEvent event) {
        // A later result that is not cancelled clears mPendingResume but leaves any stored
        // mPendingEvent in place.
        boolean cancelled = event.choice == DialogChoice.CANCELLED;
            if (!cancelled) {
                StatisticsEvent statEvent = new StatisticsEvent(event);
                sendEvent(statEvent);
                this.mPendingResume = false;
            } else {
                this.mPendingResume = true;
                this.mPendingEvent = new StatisticsEvent(event);
            }
    }

    public static void sendEvent(StatisticsEvent statEvent) {
        DefaultBrowserDialogType type = statEvent.event.type;
        String prefKey = "dbp_";
        // The key is "dbp_" plus origin plus action, e.g. ClearDefault from settings gives
        // "dbp_settings_clear_value"; both set kinds share "set_value".
        prefKey = prefKey + (DefaultBrowserHelper.isFromSettings() ? "settings_" : "automatic_");
        switch (type) {
            case AutomaticSetDefault:
            case SettingsSetDefault:
                prefKey = prefKey + "set_value";
                break;
            case ClearDefault:
                prefKey = prefKey + "clear_value";
        }

        // The counter starts at 0: the first event for a key gets value 0 and leaves 1 stored, and
        // the second gets 1.
        int savedValue = DefaultBrowserHelper.prefs.getInt(prefKey, 0);
        DefaultBrowserHelper.prefs.edit().putInt(prefKey, savedValue + 1).apply();
        statEvent.value = savedValue;
        statEvent.originatedFromSettings = DefaultBrowserHelper.isFromSettings();

        EventBus.post(statEvent);
    }
}
