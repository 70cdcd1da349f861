/*
 * Holder for one long timestamp.
 */
package unnamed;

public class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
