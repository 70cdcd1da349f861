package unnamed;

import java.util.List;

/**
 * The session's timings (OspStatsProvider.getCategoryStats()): lists of durations and counts in ms,
 * and the startup timers (getElements, ElementRecords).
 */
public final class LongListRecord extends RecordLog {
    public LongListRecord() {
        super(14);
    }

    public List<ElementRecord> getElements() { return list(0); }
    public List<Long> getDurations() { return list(1); }
    public List<Long> getPageTimes() { return list(2); }
    public List<Long> getMediaTimes() { return list(3); }
    public List<Long> getSearches() { return list(4); }
    public List<Long> getOthers() { return list(5); }
    public List<Long> getLatencies() { return list(6); }
    public List<Long> getIntervals() { return list(7); }
    public List<Long> getForegroundPageLoads() { return list(8); }
    public List<Long> getBackgroundPageLoads() { return list(9); }
    public List<Long> getForegroundMediaLoads() { return list(10); }
    public List<Long> getBackgroundMediaLoads() { return list(11); }
    public List<Long> getReportedTimes() { return list(12); }
    public List<Long> getSessionLengths() { return list(13); }
}
