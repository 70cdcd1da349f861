package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The current-item registry (AppServices.getCurrentItemRegistry()): holds the current item (a
 * CurrentEntry, or null) and hands each change to its listeners, as OspStatsProvider's CurrentItem
 * keeps it for the settings report.
 */
public final class CurrentItemRegistry implements ValueSource<Object> {
    private final List<ValueListener<Object>> listeners = new ArrayList<>();
    private Object current;

    @Override
    public void bind(ValueListener<Object> listener) {
        if (current != null) {
            listener.onValue(current);
        }
    }

    public void addListener(ValueListener<Object> listener) {
        listeners.add(listener);
        bind(listener);
    }

    public void removeListener(ValueListener<Object> listener) {
        listeners.remove(listener);
    }

    public void set(Object item) {
        current = item;
        for (ValueListener<Object> listener : new ArrayList<>(listeners)) {
            listener.onValue(item);
        }
    }
}
