/*
 * A two-field record built on RecordBase: field 0 holds a dim and field 1 a Boolean. The setters
 * and mergeFrom write through setField, whose middle argument is 0 for a null value and 1
 * otherwise.
 */
package unnamed;

public final class BooleanOptions extends RecordBase {

    private static int TYPE_ID = 1899346241;

    public final void setDimension(dim value) {
        this.setField(0, value == null ? 0 : 1, value);
    }

    public final void setEnabled(boolean value) {
        // A primitive boolean cannot be null, so the flag argument is always 1.
        this.setField(1, 1, value);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        BooleanOptions otherOptions = (BooleanOptions) other;
        dim value = mergeObject(otherOptions.getField(0), this.getField(0));
        // A null merge result leaves this record's field as it was.
        if (value != null) {
            this.setField(0, value == null ? 0 : 1, value);
        }

        Boolean boolValue = mergeObject(otherOptions.getField(1), this.getField(1));
        if (boolValue != null) {
            this.setField(1, 1, boolValue);
        }

        return this;
    }

    @Override
    protected final int getTypeId() {
        return TYPE_ID;
    }

    /** Creates an instance of BooleanOptions. */
    public BooleanOptions() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
        this.setFieldWithDefault(1, 0, false, null);
    }
}
