/*
 * Holds the statistics providers and switches them on or off with the usage-statistics setting.
 * The constructor adds one provider, reads the setting, and registers a listener that rereads it
 * when it changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OspManager {

    public final List<StatsProvider> listeners;

    private boolean enabled;

    private final UsageTracker usageListener;

    private final TimingSource statsListener;

    final void updateEnabled() {
        // The stored setting is offset by one from the StatisticsConsent code it is compared with.
        boolean enabled = AppSettingsHolder.getSettingsManager().getInt("ga_usage_statistics") + 1 == StatisticsConsent.ENABLED;
        // Listeners are told only on a change, and enabled starts false, so at construction a
        // false setting notifies none of them.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            Iterator<StatsProvider> it = this.listeners.iterator();
            while (it.hasNext()) {
                StatsProvider listener = it.next();
                listener.setEnabled(enabled);
            }
        }
    }

    /** Returns instance of OspManager. */
    public OspManager() {
        this.listeners = new ArrayList<>();
        this.usageListener = new UsageTracker();
        this.statsListener = new TimingSource();
        this.listeners.add(new OspStatsProvider("BinaryOSP", this.statsListener));

        this.updateEnabled();
        EventBus.register(new UsageStatsListener(this, (byte) 0));
    }

    /** The instance of OspManager singleton. */
    public static OspManager instance;
}
