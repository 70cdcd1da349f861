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
                EventBus2.register(listener);
            } else {
                EventBus2.unregister(listener);
            }
        }
    }
}
