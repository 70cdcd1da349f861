package unnamed;

/**
 * Records the device's network changes in the usage statistics (OspStatsProvider.addNetworkEvent):
 * getting or losing a connection, or connecting over another kind of network. Snapshots that
 * change neither are not recorded.
 */
final class NetworkChangeReporter {
    private static Boolean lastConnected;
    private static ConnectionType lastKind;

    private NetworkChangeReporter() {
    }

    static synchronized void report(NetworkSnapshot snapshot) {
        boolean connected = snapshot.isConnected();
        ConnectionType kind = snapshot.getKind();
        NetworkEventType type;
        if (lastConnected == null || lastConnected != connected) {
            type = connected ? NetworkEventType.CONNECTED : NetworkEventType.DISCONNECTED;
        } else if (connected && kind != lastKind) {
            type = NetworkEventType.CHANGED;
        } else {
            type = null;
        }
        lastConnected = connected;
        lastKind = kind;
        if (type != null && OspStatsProvider.instance != null) {
            OspStatsProvider.addNetworkEvent(OspStatsProvider.instance, type,
                    snapshot.captive ? NetworkEventReason.CAPTIVE_PORTAL : NetworkEventReason.SYSTEM);
        }
    }
}
