package unnamed;

/** One address of a network interface: its IP version (4 or 6) and whether the interface is up. */
public final class NetworkInterfaceInfo {
    public final int type;
    public final boolean up;

    NetworkInterfaceInfo(int type, boolean up) {
        this.type = type;
        this.up = up;
    }
}
