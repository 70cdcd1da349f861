/*
 * Holds one ValueHolder in slot 0; setSubMessage writes it and mergeFrom folds another holder's
 * value into this one through mergeObject, writing back only a non-null result.
 */
package unnamed;

public final class SubMessageHolder extends RecordBase {

    private static int typeId = -1690159648;

    public SubMessageHolder() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
    }

    public void setSubMessage(ValueHolder value) {
        setField(0, value == null ? 0 : 1, value);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        // The cast throws ClassCastException if other is not a SubMessageHolder.
        ValueHolder merged = mergeObject(((SubMessageHolder) other).getField(0), getField(0));
        if (merged != null) {
            setField(0, merged == null ? 0 : 1, merged);
        }
        return this;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
