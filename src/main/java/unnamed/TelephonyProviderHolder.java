/*
 * Supplies the PowerIdleMonitor whose isIdle result ConnectivityMonitor.buildSnapshot reads for
 * every snapshot.
 */
package unnamed;

final class TelephonyProviderHolder extends LazyValue<PowerIdleMonitor> {
  final ConnectivityMonitor owner;

  TelephonyProviderHolder(ConnectivityMonitor owner) {
    this.owner = owner;
  }

  @Override
  protected final PowerIdleMonitor create() {
    return AppContext.getIdleMonitor();
  }
}
