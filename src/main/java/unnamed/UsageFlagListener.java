/*
 * Receives setting-change events and has the StatsManager recheck its enabled state only when the
 * ga_usage_statistics key changes.
 */
package unnamed;

final class UsageFlagListener {
    final StatsManager owner;

    private UsageFlagListener(StatsManager manager) {
        this.owner = manager;
    }

    UsageFlagListener(StatsManager manager, byte b) {
        this(manager);
    }
    @Subscribe
    public final void onFlagChanged(SettingChangedEvent event) {
        if (event.key.equals("ga_usage_statistics")) {
            this.owner.updateEnabled();
        }

    }
}
