/*
 * A record of two String fields that this class only initializes and merges; it has no setters of
 * its own.
 */
package unnamed;

public final class StringPairOptions extends RecordBase {

    private static int TYPE_ID = 535211148;

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        StringPairOptions otherOptions = (StringPairOptions) other;
        String value = mergeObject(otherOptions.getField(0), this.getField(0));
        // A null merge result leaves the field as it is, and a non-null one replaces it.
        if (value != null) {
            this.setField(0, value == null ? 0 : 1, value);
        }

        value = mergeObject(otherOptions.getField(1), this.getField(1));
        if (value != null) {
            this.setField(1, value == null ? 0 : 1, value);
        }

        return this;
    }

    @Override
    protected final int getTypeId() {
        return TYPE_ID;
    }

    /** Creates an instance of StringPairOptions. */
    public StringPairOptions() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
        this.setFieldWithDefault(1, 0, false, null);
    }
}
