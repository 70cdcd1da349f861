/*
 * Record with four numeric slots, 0 to 3, and a list of longs in slot 4. Reads come back as an
 * unmodifiable view, writes go through getMutableValues, and mergeFrom folds another batch in slot
 * by slot. PacketWriter.forMetricBatch drives it, calling clearField for indices 0 to 3 and
 * appending each written value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MetricBatch extends RecordBase {
    private static int typeId = -1840533937;
    public MetricBatch() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
    }

    public final List<Long> getValues() {
        // Collections.unmodifiableList wraps the stored list rather than copying it, so later
        // additions through getMutableValues show up in a view taken earlier. Returns null when
        // slot 4 is unset.
        List list = (List) getField(4);
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    // Replaces a missing or empty list with a fresh one before handing out a tracked view.
    public final List<Long> getMutableValues() {
        List list = (List) getField(4);
        // An empty stored list counts as missing too, so a view handed out before this call may no
        // longer wrap the list given to slot 4.
        if (list == null || list.isEmpty()) {
            List newList = new ArrayList();
            setField(4, 1, newList);
            return trackedList(4, newList);
        }
        return trackedList(4, list);
    }

    /**
     * Only forwards the index to incrementCounter; the slot values are not set here.
     */
    public final void clearField(int i) {
        incrementCounter(i);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // The cast throws ClassCastException for any other record type. Every slot merges the
        // incoming value first and the current one second.
        MetricBatch metricBatch = (MetricBatch) mergingRecord;
        Long mergeLong = mergeLong((Long) metricBatch.getField(0), (Long) getField(0));
        if (mergeLong != null) {
            setField(0, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) metricBatch.getField(1), (Long) getField(1));
        if (mergeLong != null) {
            setField(1, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) metricBatch.getField(2), (Long) getField(2));
        if (mergeLong != null) {
            setField(2, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) metricBatch.getField(3), (Long) getField(3));
        if (mergeLong != null) {
            setField(3, 1, mergeLong);
        }
        // A null merged list leaves slot 4 as it was.
        List mergeList = mergeList((List) metricBatch.getField(4), (List) getField(4));
        if (mergeList != null) {
            setField(4, (mergeList == null ? 0 : 1), mergeList);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
