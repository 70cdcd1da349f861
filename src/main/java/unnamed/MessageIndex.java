package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The session's usage counters (OspStatsProvider.getCounters()): counter ids 0 to 111 are fields of
 * the same number, each a Long that record(id) raises by one; then the upload durations, the
 * login providers and the visited sites. Merging adds the counters and joins the lists.
 */
public final class MessageIndex extends RecordBase {
    private static final int typeId = "MessageIndex".hashCode();
    static final int COUNTERS = 112;
    private static final int UPLOAD_TIMES = COUNTERS;
    private static final int PROVIDERS = COUNTERS + 1;
    private static final int VISITED_SITES = COUNTERS + 2;
    private static final int DETAILS = COUNTERS + 3;

    public MessageIndex() {
        super(1);
        for (int i = 0; i <= DETAILS; i++) {
            setFieldWithDefault(i, 0, false, null);
        }
    }

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    /** Counts one more of counter id. */
    public final void record(int id) {
        incrementCounter(id);
    }

    public final long get(int id) {
        return getLong(id);
    }

    public final void set(int id, long value) {
        setField(id, 1, Long.valueOf(value));
    }

    public final List<Long> getUploadTimes() {
        return list(UPLOAD_TIMES);
    }

    public final List<String> getVisitedSites() {
        return list(VISITED_SITES);
    }

    public final Map<String, ProviderRecord> getProviders() {
        Map<String, ProviderRecord> map = getField(PROVIDERS);
        if (map == null) {
            map = new HashMap<>();
            setField(PROVIDERS, 1, map);
        }
        return trackedMap(PROVIDERS, map);
    }

    public final CounterDetails obtainDetails(RecordFactory factory) {
        if (getField(DETAILS) == null) {
            setField(DETAILS, 1, factory.newCounterDetails());
        }
        return getField(DETAILS);
    }

    private <T> List<T> list(int field) {
        List<T> list = getField(field);
        if (list == null) {
            list = new ArrayList<>();
            setField(field, 1, list);
        }
        return trackedList(field, list);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        MessageIndex source = (MessageIndex) other;
        for (int i = 0; i < COUNTERS; i++) {
            Long merged = mergeLong(source.<Long>getField(i), this.<Long>getField(i));
            if (merged != null) {
                setField(i, 1, merged);
            }
        }
        for (int field : new int[] {UPLOAD_TIMES, VISITED_SITES}) {
            List<Object> merged = mergeList(source.<List<Object>>getField(field), this.<List<Object>>getField(field));
            if (merged != null) {
                setField(field, 1, merged);
            }
        }
        CounterDetails details = mergeRecord(source.<CounterDetails>getField(DETAILS), this.<CounterDetails>getField(DETAILS));
        if (details != null) {
            setField(DETAILS, 1, details);
        }
        Map<String, ProviderRecord> providers = mergeRecordMap(source.<Map<String, ProviderRecord>>getField(PROVIDERS), this.<Map<String, ProviderRecord>>getField(PROVIDERS));
        if (providers != null) {
            setField(PROVIDERS, 1, providers);
        }
        return this;
    }
}
