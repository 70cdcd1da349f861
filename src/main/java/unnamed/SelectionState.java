package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The checked downloads of the downloads list (by id) and whether the list is in selection mode.
 * A single id change is told with onSelectionChanged; a change of the whole state, made by the
 * caller before notifyChanged, with onSelectionUpdated.
 */
final class SelectionState {
    interface Listener {
        void onSelectionChanged(SelectionState state, long id);

        void onSelectionUpdated(SelectionState state, boolean changed);
    }

    boolean active;
    final Set<Long> selectedIds = new LinkedHashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    int size() {
        return selectedIds.size();
    }

    boolean isEmpty() {
        return selectedIds.isEmpty();
    }

    boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    void select(long id) {
        if (selectedIds.add(id)) {
            notifyChanged(id);
        }
    }

    void toggle(long id) {
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyChanged(id);
    }

    private void notifyChanged(long id) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(this, id);
        }
    }

    void notifyChanged() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSelectionUpdated(this, true);
        }
    }
}
