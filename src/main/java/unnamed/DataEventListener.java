/*
 * Bus subscriber that, on each CompressionModeEvent, refreshes the owning savings screen's mode
 * views and then its chart through hasKeys.
 */
package unnamed;

final class DataEventListener {
    final SavingsSettingsFragment owner;

    DataEventListener(SavingsSettingsFragment fragment) {
        owner = fragment;
    }

    @EventSubscriber
    public final void onDataEvent(CompressionModeEvent event) {
        owner.updateModeViews();
        owner.hasKeys();
    }
}
