package unnamed;

/**
 * One change of the network in the device record (ArrayInfo.getNetworkEvents): 0 the network
 * state after it (OspStatsProvider.buildSessionStats), 1 its type, 2 its reason.
 */
public final class NetworkEventRecord extends ValueRecord {
    public NetworkEventRecord() {
        super(3);
    }

    public void setSnapshot(ToggleSettings snapshot) {
        setField(0, snapshot == null ? 0 : 1, snapshot);
    }

    public void setType(NetworkEventType type) {
        set(1, type);
    }

    public void setReason(NetworkEventReason reason) {
        set(2, reason);
    }
}
