/*
 * Holds two Long slots; setValue writes either one by index, and mergeFrom folds another LongPair
 * into this one through mergeLong.
 */
package unnamed;

public final class LongPair extends RecordBase {

    private static int typeId = -1141950554;

    public LongPair() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    public void setValue(int field, long value) {
        // The index is not checked here; the long is boxed to Long, which mergeFrom later casts
        // back.
        setField(field, 1, value);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        LongPair that = (LongPair) other;
        Long merged = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (merged != null) {
            setField(0, 1, merged);
        }
        Long merged2 = mergeLong((Long) that.getField(1), (Long) getField(1));
        if (merged2 != null) {
            setField(1, 1, merged2);
        }
        return this;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
