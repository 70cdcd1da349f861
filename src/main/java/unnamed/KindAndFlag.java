/*
 * Stores a Kind3 in slot 0 and a Boolean in slot 1; the setters write each slot and mergeFrom
 * folds another KindAndFlag into this one slot by slot through mergeObject.
 */
package unnamed;

public final class KindAndFlag extends RecordBase {

    private static int typeId = 770694945;

    public KindAndFlag() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    public void setKind(Kind3 value) {
        // A null kind is written with 0 as the middle argument, as at construction, and a non-null
        // one with 1.
        setField(0, value == null ? 0 : 1, value);
    }

    public void setFlag(boolean value) {
        setField(1, 1, value);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        KindAndFlag that = (KindAndFlag) other;
        Kind3 merged = mergeObject(that.getField(0), getField(0));
        if (merged != null) {
            setField(0, merged == null ? 0 : 1, merged);
        }
        Boolean merged2 = mergeObject(that.getField(1), getField(1));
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
