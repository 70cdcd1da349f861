/*
 * Holds Updatable listeners; notifyListeners calls each one on a copy of the set, so a listener
 * may unregister while being called.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

abstract class AdGroupBase {
    final Set<Updatable> listeners = new HashSet<>();

    final void notifyListeners() {
        for (Updatable listener : new HashSet<>(listeners)) listener.onChanged();
    }

    abstract void onRefresh();

    abstract SlotSelector<List<SourceKey>> getSelector();
}
