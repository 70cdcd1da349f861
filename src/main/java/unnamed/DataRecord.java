package unnamed;

/**
 * Data traffic of the usage report: bytes received (field 0) and bytes saved (field 1).
 */
public final class DataRecord extends RecordBase {
    private static final int typeId = "DataRecord".hashCode();

    public DataRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

    public void set(int field, long value) {
        setField(field, 1, value);
    }

    /** Amounts add up, so a stored day merged into the current one keeps both. */
    @Override
    protected RecordBase mergeFrom(RecordBase previous) {
        DataRecord other = (DataRecord) previous;
        for (int i = 0; i < 2; i++) {
            Long sum = mergeLong((Long) other.getField(i), (Long) getField(i));
            if (sum != null) {
                setField(i, 1, sum);
            }
        }
        return this;
    }
}
