/*
 * Registered by each ConnectivityMonitor at construction; passes every published snapshot to
 * NetworkChangeReporter.report.
 */
package unnamed;

final class DefaultSnapshotListener implements NetworkSnapshotListener {
  final ConnectivityMonitor owner;

  DefaultSnapshotListener(ConnectivityMonitor owner) {
    this.owner = owner;
  }

  @Override
  public final void onNetworkChanged(NetworkSnapshot snapshot) {
    NetworkChangeReporter.report(snapshot);
  }
}
