/*
 * Holds nine Long slots, indices 0 to 8, registered alike in the constructor. mergeFrom combines
 * another LongFields9 into this one slot by slot through mergeLong, writing back only non-null
 * results, and setSize hands its argument to incrementCounter.
 */
package unnamed;

public final class LongFields9 extends RecordBase {

    /**
     * Class-wide id returned by getTypeId for every instance.
     */
    private static int typeId = 1928456729;

    public LongFields9() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
        setFieldWithDefault(5, 0, false, null);
        setFieldWithDefault(6, 0, false, null);
        setFieldWithDefault(7, 0, false, null);
        setFieldWithDefault(8, 0, false, null);
    }

    public void setSize(int size) {
        // The size is passed on unchanged to incrementCounter; none of the nine slots is written
        // here.
        incrementCounter(size);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        LongFields9 that = (LongFields9) other;
        // The other record's value goes first and this record's second; a null from mergeLong
        // leaves slot 0 as it was, and the same rule holds for the eight slots below.
        Long merged = mergeLong(that.getField(0), getField(0));
        if (merged != null) {
            setField(0, 1, merged);
        }
        Long merged2 = mergeLong(that.getField(1), getField(1));
        if (merged2 != null) {
            setField(1, 1, merged2);
        }
        Long merged3 = mergeLong(that.getField(2), getField(2));
        if (merged3 != null) {
            setField(2, 1, merged3);
        }
        Long merged4 = mergeLong(that.getField(3), getField(3));
        if (merged4 != null) {
            setField(3, 1, merged4);
        }
        Long merged5 = mergeLong(that.getField(4), getField(4));
        if (merged5 != null) {
            setField(4, 1, merged5);
        }
        Long merged6 = mergeLong(that.getField(5), getField(5));
        if (merged6 != null) {
            setField(5, 1, merged6);
        }
        Long merged7 = mergeLong(that.getField(6), getField(6));
        if (merged7 != null) {
            setField(6, 1, merged7);
        }
        Long merged8 = mergeLong(that.getField(7), getField(7));
        if (merged8 != null) {
            setField(7, 1, merged8);
        }
        Long merged9 = mergeLong(that.getField(8), getField(8));
        if (merged9 != null) {
            setField(8, 1, merged9);
        }
        // Returns this, so the receiver carries the merged values.
        return this;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
