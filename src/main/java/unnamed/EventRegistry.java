package unnamed;

import android.content.ComponentCallbacks2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the TrimListeners and hands them the system's requests to give back memory, which the
 * application forwards from its onTrimMemory.
 */
public final class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();
    private final List<TrimListener> listeners = new CopyOnWriteArrayList<>();

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    public void register(TrimListener listener) {
        listeners.add(listener);
    }

    public void onTrimMemory(int level) {
        TrimLevel trimLevel = TrimLevel.fromAndroid(level);
        boolean visible = level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;
        for (TrimListener listener : listeners) {
            listener.onTrimMemory(trimLevel, true, visible);
        }
    }
}
