/*
 * Bus subscriber that makes a ConnectionMonitor check again whether it should poll after a login
 * or network change.
 */
package unnamed;

final class ConnectionEventListener {
    final ConnectionMonitor monitor;

    ConnectionEventListener(ConnectionMonitor connectionMonitor) {
        this.monitor = connectionMonitor;
    }

    @Subscribe
    public final void onSessionChanged(LoginEvent loginEvent) {
        // Passing false means the monitor resets and polls only if its active state actually
        // flips.
        this.monitor.refreshActive(false);
    }

    @Subscribe
    public final void onNetworkChanged(NetworkChangedEvent event) {
        this.monitor.refreshActive(false);
    }
}
