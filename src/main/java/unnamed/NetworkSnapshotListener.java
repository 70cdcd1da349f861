/*
 * Callback that ConnectivityMonitor.publish calls with each new snapshot before it posts the
 * event.
 */
package unnamed;

public abstract interface NetworkSnapshotListener {
  public abstract void onNetworkChanged(NetworkSnapshot snapshot);
}
