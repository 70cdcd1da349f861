/*
 * Immutable pair of an AddressInfo source and a long timestamp.
 */
package unnamed;

public class TimedEntry {
    public final AddressInfo source;
    public final long timestamp;

    public TimedEntry(AddressInfo src, long timestamp) {
        source = src;
        this.timestamp = timestamp;
    }
}
