/*
 * Shared grid values with a weak-keyed listener set, so registering does not keep a listener
 * reachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class SharedGridState {
  public final Set<SharedStateListener> listeners =
      Collections.newSetFromMap(new WeakHashMap<SharedStateListener, Boolean>());
  int columnWidth, columnOffset, rowSpacing;
  public int itemSize;
}
