package unnamed;

/**
 * Holds a backend kind, an address and a time for a tab.
 */
public class SessionRecord {

    public final BackendKind type;

    public final AddressInfo address;

    /**
     * Stored as given; the unit is set by whoever creates the record.
     */
    public final long time;

    public SessionRecord(BackendKind type, AddressInfo address, long time) {
        this.type = type;
        this.address = address;
        this.time = time;
    }

}
