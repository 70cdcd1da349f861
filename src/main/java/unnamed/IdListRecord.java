/*
 * Holds a String in slot 0, a list of Long ids in slot 1 and a Boolean in slot 2, merged slot by
 * slot from another IdListRecord.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class IdListRecord extends RecordBase {

    private static int typeHash = -1273154604;

    /**
     * Returns a read-only view over slot 1, or null when the slot is unset.
     */
    public final List<Long> getIds() { List l = (List) getField(1); return l != null ? Collections.unmodifiableList(l) : null; }

    /**
     * A primitive is boxed here, so the stored value is never null and the flag is always 1.
     */
    public final void setIsEnabled(boolean value) { setField(2, 1, Boolean.valueOf(value)); }

    public IdListRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        IdListRecord that = (IdListRecord) other;
        String s0 = mergeObject(that.getField(0), getField(0));
        if (s0 != null) setField(0, 1, s0);
        List l1 = mergeList((List) that.getField(1), (List) getField(1));
        if (l1 != null) setField(1, 1, l1);
        Boolean b2 = mergeObject(that.getField(2), getField(2));
        if (b2 != null) setField(2, 1, b2);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
