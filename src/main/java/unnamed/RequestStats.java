package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Timings of one kind of request (OspStatsProvider.statsForRequest, by key): 0 the start times still
 * waiting for their end, 1 how many ended, 2 their total milliseconds.
 */
public final class RequestStats extends ValueRecord {
    public RequestStats() {
        super(3);
    }

    public List<Long> getStartTimes() {
        if (getField(0) == null) {
            setField(0, 1, (Object) new ArrayList<Long>());
        }
        return getField(0);
    }

    /** The earliest waiting start ends now; with none waiting nothing is counted. */
    public void finish() {
        List<Long> starts = getStartTimes();
        if (!starts.isEmpty()) {
            long elapsed = System.currentTimeMillis() - starts.remove(0);
            incrementCounter(1);
            Long total = getField(2);
            set(2, (total != null ? total : 0L) + elapsed);
        }
    }
}
