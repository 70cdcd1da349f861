/*
 * Two optional String fields at indexes 0 and 1. setEntry writes either one, and mergeFrom
 * combines them with another StringEntryOptions.
 */
package unnamed;

public final class StringEntryOptions extends RecordBase {

    private static int TYPE_ID = 696376790;

    public final void setEntry(int index, String value) {
        switch (index) {
            case 0:
                this.setField(index, value == null ? 0 : 1, value);
                break;
            case 1:
                this.setField(index, value == null ? 0 : 1, value);
                break;
            default:
                // Only indexes 0 and 1 choose the flag from nullness; any other index always gets
                // 1 and is neither initialized nor merged here.
                this.setField(index, 1, value);
        }

    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        StringEntryOptions otherOptions = (StringEntryOptions) other;
        String value = mergeObject(otherOptions.getField(0), this.getField(0));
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

    /** Creates an instance of StringEntryOptions. */
    public StringEntryOptions() {
        super(-1);
        this.setFieldWithDefault(0, 0, false, null);
        this.setFieldWithDefault(1, 0, false, null);
    }
}
