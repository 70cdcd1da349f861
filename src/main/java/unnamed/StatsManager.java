/*
 * Builds the single BinaryOspManager session with its own AnalyticsTracker, then applies the
 * current usage-statistics setting. It also registers a UsageFlagListener so that later changes to
 * that setting reach updateEnabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the stats sessions and keeps their enabled state in sync with the usage statistics setting.
 */

public final class StatsManager {
    public static StatsManager instance;
    private final DataStore store;
    private final AnalyticsTracker settings;
    public final List<BaseSession> listeners;
    private boolean enabled;

    public StatsManager() {
        this.listeners = new ArrayList();
        this.store = new DataStore();
        this.settings = new AnalyticsTracker();
        this.listeners.add(new BinaryOspManager("BinaryOSP", this.settings));
        // The app context must be ready before updateEnabled reads the environment's usage-stats
        // state.
        AppContext.ensureInitialized();
        this.updateEnabled();
        EventBus.register(new UsageFlagListener(this, (byte) 0));
    }

    final void updateEnabled() {
        // True only when the setting is ENABLED; any other SettingState counts as off.
        boolean hadChanged = AppEnvironment.getInstance().getUsageStatsState() == SettingState.ENABLED;
        // enabled starts false, so sessions are told only when the state differs: with the setting
        // off at startup, setEnabled is never called.
        if (this.enabled != hadChanged) {
            this.enabled = hadChanged;
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                BaseSession session = (BaseSession) iterator.next();
                session.setEnabled(hadChanged);
            }

        }
    }
}
