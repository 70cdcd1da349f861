/*
 * A single-field record holding a Mode5 at index 0. setMode passes flag 0 for null and 1
 * otherwise, and mergeFrom rewrites the field only when the merged value is non-null.
 */
package unnamed;

public final class PinRecord extends RecordBase {

    private static int TYPE_ID = 2138315204;

    public final void setMode(Mode5 value) {
        this.setField(0, value == null ? 0 : 1, value);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        PinRecord otherSettings = (PinRecord) other;
        Mode5 value = mergeObject(otherSettings.getField(0), this.getField(0));
        if (value != null) {
            this.setField(0, value == null ? 0 : 1, value);
        }

        return this;
    }

    @Override
    protected final int getTypeId() {
        return TYPE_ID;
    }

    /** Creates an instance of PinRecord. */
    public PinRecord() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
    }
}
