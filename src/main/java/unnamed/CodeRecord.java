/*
 * Holds three Long slots, 0 to 2, merged one by one from another CodeRecord.
 */
package unnamed;

public final class CodeRecord extends RecordBase {

    private static int typeHash = 1965721413;

    public final void setCode(int code) { incrementCounter(code); }

    public CodeRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        CodeRecord that = (CodeRecord) other;
        // Each slot passes the other record's value first and this record's second; only a
        // non-null result is written back, with flag 1, so a null result keeps the current slot.
        Long c0 = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (c0 != null) setField(0, 1, c0);
        Long c1 = mergeLong((Long) that.getField(1), (Long) getField(1));
        if (c1 != null) setField(1, 1, c1);
        Long c2 = mergeLong((Long) that.getField(2), (Long) getField(2));
        if (c2 != null) setField(2, 1, c2);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
