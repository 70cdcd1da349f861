package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Position (load state) listeners kept on behalf of an adapter and registered on the source it
 * currently shows. setSection moves them to the new source and tells them its state when it
 * differs from the old one's.
 */
final class KeyedListenerSet {
    private final List<OnPositionChangedListener> listeners = new ArrayList<>();
    ImpressionAdapter source;

    final void addListener(OnPositionChangedListener listener) {
        listeners.add(listener);
        if (source != null) {
            source.addPositionListener(listener);
        }
    }

    final void removeListener(OnPositionChangedListener listener) {
        listeners.remove(listener);
        if (source != null) {
            source.removePositionListener(listener);
        }
    }

    final void setSection(ImpressionAdapter newSource) {
        ImpressionAdapter old = source;
        if (old == newSource) {
            return;
        }
        source = newSource;
        for (OnPositionChangedListener listener : listeners) {
            if (old != null) {
                old.removePositionListener(listener);
            }
            if (newSource != null) {
                newSource.addPositionListener(listener);
                if (old != null && old.getItemCount() != newSource.getItemCount()) {
                    listener.onPositionChanged(newSource.getItemCount());
                }
            }
        }
    }
}
