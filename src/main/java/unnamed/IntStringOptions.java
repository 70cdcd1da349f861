/*
 * A record of two String fields at indexes 0 and 1, written through setEntry and combined field by
 * field in mergeFrom.
 */
package unnamed;

public final class IntStringOptions extends RecordBase {

    private static int TYPE_ID = 1032247760;

    public final void setEntry(int index, String value) {
        switch(index) {
            case 0:
                this.setField(index, value == null ? 0 : 1, value);
                break;
            case 1:
                this.setField(index, value == null ? 0 : 1, value);
                break;
            // Indexes 0 and 1 pass flag 0 for null and 1 otherwise, while any other index always
            // passes 1. mergeFrom and the constructor touch only indexes 0 and 1.
            default:
                this.setField(index, 1, value);
        }

    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        IntStringOptions otherOptions = (IntStringOptions) other;
        String value = mergeObject(otherOptions.getField(0), this.getField(0));
        // The field is rewritten only when the merge yields a non-null String.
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

    /** Creates an instance of IntStringOptions. */
    public IntStringOptions() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
        this.setFieldWithDefault(1, 0, false, null);
    }
}
