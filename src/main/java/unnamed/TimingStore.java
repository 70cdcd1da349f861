package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The native timing records of OBML navigations (PageController.recordTiming: elapsed ms, the two
 * native ids), by navigation id. A later record of a navigation absorbs the kept one.
 */
final class TimingStore {
    private static final Map<Integer, SlotRef> records = new HashMap<>();

    private TimingStore() {
    }

    static SlotRef get(int navigationId) {
        return records.get(navigationId);
    }

    static void put(int navigationId, SlotRef record) {
        records.put(navigationId, record);
    }

    static void report(int navigationId, SlotRef record) {
        SlotRef kept = records.get(navigationId);
        if (kept != record) {
            records.put(navigationId, (SlotRef) record.mergeFrom(kept));
        }
    }
}
