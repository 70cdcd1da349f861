/*
 * Holds Longs in slots 0 and 1 and a list of Longs in slot 2, with a read-only getter and a
 * creating getter for the list; mergeFrom folds in another ValueListRecord slot by slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueListRecord extends RecordBase {

    private static int typeHash = 845998380;

    public final List<Long> getValues() { List l = (List) getField(2); return l != null ? Collections.unmodifiableList(l) : null; }

    // A missing or empty list is replaced by a fresh one before it is handed out.
    public final List<Long> getOrCreateValues() {
        List value = (List) getField(2);
        if (value == null || value.isEmpty()) {
            value = new ArrayList();
            setField(2, 1, value);
        }
        // The caller gets trackedList's result for slot 2 rather than the raw list or the
        // read-only view that getValues returns.
        return trackedList(2, value);
    }

    public ValueListRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
    }

    public final void addValue(int value) {
        // The int goes to incrementCounter; the list in slot 2 is not changed here.
        incrementCounter(value);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        ValueListRecord that = (ValueListRecord) other;
        Long l0 = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (l0 != null) setField(0, 1, l0);
        Long l1 = mergeLong((Long) that.getField(1), (Long) getField(1));
        if (l1 != null) setField(1, 1, l1);
        List l2 = mergeList((List) that.getField(2), (List) getField(2));
        if (l2 != null) setField(2, 1, l2);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
