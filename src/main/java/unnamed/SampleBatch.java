/*
 * Record with three numeric slots, 0 to 2, and a list of longs in slot 3.
 * PacketWriter.forSampleBatch drives it: each written value calls clearField(0) and appends
 * through getMutableSamples, flush calls clearField(1) and onEnd calls clearField(2). mergeFrom
 * folds another batch in slot by slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SampleBatch extends RecordBase {
    private static int typeId = 2035451844;
    public SampleBatch() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
    }

    public final List<Long> getSamples() {
        // The returned view wraps the stored list without copying and is null when slot 3 is
        // unset.
        List list = (List) getField(3);
        return list != null ? Collections.unmodifiableList(list) : null;
    }

    // Replaces a missing list with a fresh one before handing out a tracked view.
    public final List<Long> getMutableSamples() {
        List list = (List) getField(3);
        // Later calls reuse the stored list, so every view shares the same list.
        if (list == null) {
            // Only a null slot gets a new ArrayList; an existing empty list is reused, where
            // MetricBatch.getMutableValues would swap it out.
            List newList = new ArrayList();
            setField(3, 1, newList);
            return trackedList(3, newList);
        }
        return trackedList(3, list);
    }

    /**
     * Forwards the index to incrementCounter without setting any slot value.
     */
    public final void clearField(int i) {
        incrementCounter(i);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Every slot merges the incoming
        // value first and the current one second.
        SampleBatch sampleBatch = (SampleBatch) mergingRecord;
        Long mergeLong = mergeLong((Long) sampleBatch.getField(0), (Long) getField(0));
        if (mergeLong != null) {
            setField(0, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) sampleBatch.getField(1), (Long) getField(1));
        if (mergeLong != null) {
            setField(1, 1, mergeLong);
        }
        mergeLong = mergeLong((Long) sampleBatch.getField(2), (Long) getField(2));
        if (mergeLong != null) {
            setField(2, 1, mergeLong);
        }
        // A null merged list leaves slot 3 as it was.
        List mergeList = mergeList((List) sampleBatch.getField(3), (List) getField(3));
        if (mergeList != null) {
            setField(3, (mergeList == null ? 0 : 1), mergeList);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
