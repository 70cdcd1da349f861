package unnamed;

/** The record a statistics record came from (RecordMessage.getSource): 0 it is active. */
public final class RecordSource extends ValueRecord {
    public RecordSource() {
        super(1);
    }

    public final boolean isActive() {
        return Boolean.TRUE.equals(getField(0));
    }
}
