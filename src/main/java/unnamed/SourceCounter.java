package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One news list's use (NewsSourceStats): 0 times shown, 1 times opened, 2 the reading times (ms). */
public final class SourceCounter extends RecordBase {
    private static final int typeId = "SourceCounter".hashCode();

    public SourceCounter() {
        super(1);
        setFieldWithDefault(0, 0, true, null);
        setFieldWithDefault(1, 0, true, null);
        setFieldWithDefault(2, 0, true, null);
    }

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    public void increment(int field) {
        incrementCounter(field);
    }

    public List<Long> getDurations() {
        List<Long> list = getField(2);
        if (list == null) {
            list = new ArrayList<>();
            setField(2, 1, list);
        }
        return trackedList(2, list);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        for (int i = 0; i < 2; i++) {
            Long merged = mergeLong(other.<Long>getField(i), this.<Long>getField(i));
            if (merged != null) {
                setField(i, 1, merged);
            }
        }
        List<Long> durations = mergeList(other.<List<Long>>getField(2), this.<List<Long>>getField(2));
        if (durations != null) {
            setField(2, 1, durations);
        }
        return this;
    }
}
