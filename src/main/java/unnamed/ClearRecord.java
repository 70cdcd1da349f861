/*
 * Holds one Long in slot 0 and folds another ClearRecord's slot into it on merge.
 */
package unnamed;

public final class ClearRecord extends RecordBase {

    private static int typeHash = 735111682;

    public final void clear() { incrementCounter(0); }

    public ClearRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        // The cast throws ClassCastException for any other record type; a null merge result leaves
        // slot 0 unchanged.
        ClearRecord that = (ClearRecord) other;
        Long c0 = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (c0 != null) setField(0, 1, c0);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
