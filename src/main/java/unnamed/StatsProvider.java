package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A statistics backend. Its bus subscribers hear events only while usage statistics are enabled;
 * OspManager passes each change of the setting to setEnabled.
 */
public abstract class StatsProvider {
    /** The name the backend's stored data goes under. */
    protected final String prefix;
    protected final LogPrefix logPrefix;
    protected final List<Object> listeners = new ArrayList<>();
    private boolean enabled;
    /** True while the backend records: usage statistics are enabled. */
    protected boolean active;

    protected StatsProvider(String prefix, LogPrefix logPrefix) {
        this.prefix = prefix;
        this.logPrefix = logPrefix;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        for (Object listener : listeners) {
            if (enabled) {
                EventBus.register(listener);
            } else {
                EventBus.unregister(listener);
            }
        }
        onActiveChanged(enabled);
    }

    /** Called when the backend starts or stops recording. */
    void onActiveChanged(boolean active) {
        this.active = active;
    }

    /** Called with the length (ms) of a foreground session when the app goes to the background. */
    void onBackgrounded(long time) {
    }
}
