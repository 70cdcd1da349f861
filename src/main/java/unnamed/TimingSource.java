package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each timing it takes to its listeners.
 */
public class TimingSource {
    public final List<TimingListener> listeners = new ArrayList<>();

    protected final void notifyTiming(long time) {
        for (TimingListener listener : listeners) {
            listener.onTiming(time);
        }
    }
}
