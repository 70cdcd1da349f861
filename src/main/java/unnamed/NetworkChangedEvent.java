package unnamed;

/** Posted by ConnectivityMonitor each time the network state changes. */
public final class NetworkChangedEvent {
    public final NetworkSnapshot snapshot;

    public NetworkChangedEvent(NetworkSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
