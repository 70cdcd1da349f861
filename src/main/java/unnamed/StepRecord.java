/*
 * Holds three ValueListRecord slots, 0 to 2, each with a getter that creates its record on first
 * use through a RecordFactory; mergeFrom merges each slot with mergeRecord from another
 * StepRecord.
 */
package unnamed;

public final class StepRecord extends RecordBase {

    private static int typeHash = -2071490635;

    public final ValueListRecord getOrCreateFirst(RecordFactory builder) {
        ValueListRecord value = (ValueListRecord) getField(0);
        if (value == null) {
            // Only an empty slot is filled; re-reading it afterwards returns the stored instance,
            // so a second call returns the same record and does not touch builder.
            setField(0, 1, builder.newValueListRecord());
            value = (ValueListRecord) getField(0);
        }
        return value;
    }

    public final ValueListRecord getOrCreateSecond(RecordFactory builder) {
        ValueListRecord value = (ValueListRecord) getField(1);
        if (value == null) {
            // Same lazy pattern as getOrCreateFirst, for slot 1.
            setField(1, 1, builder.newValueListRecord());
            value = (ValueListRecord) getField(1);
        }
        return value;
    }

    public final ValueListRecord getOrCreateThird(RecordFactory builder) {
        ValueListRecord value = (ValueListRecord) getField(2);
        if (value == null) {
            // Same lazy pattern, for slot 2.
            setField(2, 1, builder.newValueListRecord());
            value = (ValueListRecord) getField(2);
        }
        return value;
    }

    public StepRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        StepRecord that = (StepRecord) other;
        // Each slot is merged on its own; a null result from mergeRecord leaves that slot as it
        // was.
        ValueListRecord l0 = (ValueListRecord) mergeRecord((RecordBase) that.getField(0), (RecordBase) getField(0));
        if (l0 != null) setField(0, 1, l0);
        ValueListRecord l1 = (ValueListRecord) mergeRecord((RecordBase) that.getField(1), (RecordBase) getField(1));
        if (l1 != null) setField(1, 1, l1);
        ValueListRecord l2 = (ValueListRecord) mergeRecord((RecordBase) that.getField(2), (RecordBase) getField(2));
        if (l2 != null) setField(2, 1, l2);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
