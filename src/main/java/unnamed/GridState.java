/*
 * Holds the grid metrics last published by FavoriteGridMetrics, along with the listeners told of
 * changes.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GridState {
    public int columnGap;
    int leftOffset;
    int itemPadding;
    public int itemWidth;
    public final Set<GridChangeListener> listeners;

    public GridState() {
        // Backed by a WeakHashMap, so listeners are held weakly. A listener with no other
        // reference can drop out of the set.
        this.listeners = Collections.newSetFromMap(new WeakHashMap<GridChangeListener, Boolean>());
    }
}
