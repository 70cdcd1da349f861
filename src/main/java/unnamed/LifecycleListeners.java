/*
 * Keeps a list of Attachable items and hands each one the shared AttachableListener whenever the
 * ConnectivityMonitor reports that the network has become usable. onRemoved drops an item.
 * onReplaced drops it and, when advance is true, registers it again at the end of the list. Losing
 * the network detaches nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleListeners implements NetworkSnapshotListener {
  final List<Attachable> items = new ArrayList<>();
  private final AttachableListener listener = new AttachableListener() {
    @Override
    public final void onRemoved(Attachable listener) {
      MainThread.prepare();
      items.remove(listener);
    }

    @Override
    public final void onReplaced(Attachable listener, boolean advance) {
      MainThread.prepare();
      items.remove(listener);
      if (advance) register(listener);
    }
  };
  private boolean active;

  public LifecycleListeners() {
    ConnectivityMonitor monitor = AppContext.getConnectivityMonitor();
    // Seeded from the current snapshot so that only later changes count as transitions.
    active = monitor.getNetworkSnapshot().isUsableConnected();
    monitor.addListener(this);
  }

  private void attach(Attachable listener) {
    listener.attachListener(this.listener);
  }

  @Override
  public final void onNetworkChanged(NetworkSnapshot snapshot) {
    boolean newActive = snapshot.isUsableConnected();
    MainThread.prepare();
    if (active != newActive) {
      active = newActive;
      if (active) {
        // Iterates over a copy so items may change during attach through onRemoved or onReplaced.
        for (Attachable item : new ArrayList<Attachable>(items)) {
          attach(item);
        }
      }
    }
  }

  public final void register(Attachable listener) {
    MainThread.prepare();
    // Duplicates are allowed; each registration is a separate entry.
    items.add(listener);
    if (active) attach(listener);
  }
}
