/*
 * Turns dialog events into statistics events. Each non-pending result is reported at once with its
 * per-dialog counter. A PENDING result is held in pendingStatisticsEvent with hasPendingEvent set.
 */
package unnamed;

public final class DefaultBrowserStatistics {
	public boolean hasPendingEvent;

	public StatisticsEvent pendingStatisticsEvent;

	final DefaultBrowserHelper helper;

	private DefaultBrowserStatistics(DefaultBrowserHelper helper) {
		this.helper = helper;
	}

	DefaultBrowserStatistics(DefaultBrowserHelper helper, byte b) {
		this(helper);
	}

	public static void reportEvent(StatisticsEvent event) {
		// value is the counter before this report, since incrementDialogCounter returns the old
		// value.
		event.value = DefaultBrowserHelper.incrementDialogCounter(event.eventData.dialogType, DefaultBrowserHelper.isFromSettings());
		event.fromSettings = DefaultBrowserHelper.isFromSettings();
		EventBus.post(event);
	}

	@Subscribe
	public final void onDialogEvent(DialogEvent dialogEvent) {
		// A newer pending event replaces any held one, and a non-pending event clears the flag
		// without touching the held event.
		final boolean preserveEvent = (dialogEvent.resultCode == DialogResult.PENDING);

		if (!preserveEvent) {
			reportEvent(new StatisticsEvent(dialogEvent));
			hasPendingEvent = false;
		} else {
			hasPendingEvent = true;
			pendingStatisticsEvent = new StatisticsEvent(dialogEvent);
		}
	}
}
