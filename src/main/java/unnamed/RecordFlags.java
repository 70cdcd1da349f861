/*
 * A snapshot taken at construction: hasSource is true only if the record has a source that is
 * active at that moment. The record must not be null.
 */
package unnamed;

final class RecordFlags {

    final boolean wasEnabled;

    final RecordMessage record;

    final    boolean hasSource;

    /** Creates an instance of RecordFlags. */
    private RecordFlags(boolean wasEnabled, RecordMessage record) {
        this.wasEnabled = wasEnabled;
        this.record = record;

        this.hasSource = record.getSource() != null && record.getSource().isActive();
    }

    RecordFlags(boolean wasEnabled, RecordMessage record, byte unused) {
        this(wasEnabled, record);
    }
}
