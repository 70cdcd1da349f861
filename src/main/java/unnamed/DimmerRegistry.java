/*
 * Holds a set of dimmers and a list of state listeners; notifyListeners passes the open flag to
 * each listener.
 */
package unnamed;

import com.opera.android.Dimmer;

import java.util.HashSet;

public final class DimmerRegistry {
    public final HashSet<Dimmer> dimmers = new HashSet<>();
    public final ListenerList<StateListener> listeners = new ListenerList<>();

    public final void notifyListeners(final boolean isOpen) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(isOpen);
        }
    }
}
