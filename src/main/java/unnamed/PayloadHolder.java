/*
 * Bundles a RecordMessage with a standalone flag and records, at construction, whether the
 * message's status is present and ready; payload must be non-null.
 */
package unnamed;

final class PayloadHolder {
    final boolean standalone;
    final RecordMessage payload;
    final boolean ready;

    private PayloadHolder(boolean standalone, RecordMessage payload) {
        this.standalone = standalone;
        this.payload = payload;
        this.ready = payload.peekStatus() != null && payload.peekStatus().isReady();
    }

    PayloadHolder(boolean standalone, RecordMessage payload, byte b) {
        this(standalone, payload);
    }
}
