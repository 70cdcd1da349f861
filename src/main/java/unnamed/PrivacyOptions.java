/*
 * A two-field record holding a DataMode at index 0 and a long at index 1, merged field by field.
 */
package unnamed;

public final class PrivacyOptions extends RecordBase {
    private static int TYPE_ID = -1761803253;

    public final void setDataMode(DataMode value) {
        this.setField(0, value == null ? 0 : 1, value);
    }

    public final void setTimestamp(long value) {
        // A primitive long cannot be null, so the flag is always 1.
        this.setField(1, 1, value);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        PrivacyOptions otherOptions = (PrivacyOptions) other;
        DataMode value = mergeObject(otherOptions.getField(0), this.getField(0));
        if (value != null) {
            this.setField(0, value == null ? 0 : 1, value);
        }

        // Both casts require field 1 to hold a Long or null. A null merge result leaves the field
        // as it was.
        Long timestamp = mergeLong((Long) otherOptions.getField(1), (Long) this.getField(1));
        if (timestamp != null) {
            this.setField(1, 1, timestamp);
        }

        return this;
    }

    @Override
    protected final int getTypeId() {
        return TYPE_ID;
    }

    public PrivacyOptions() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
        this.setFieldWithDefault(1, 0, false, null);
    }
}
