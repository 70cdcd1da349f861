package unnamed;

import java.util.List;

/**
 * The session's log of app events (OspStatsProvider.getCounters2()), one record per event, and the
 * search results record (field 21).
 */
public final class CounterLog extends RecordLog {
    public CounterLog() {
        super(22);
    }

    public List<RecordBase> getBlockedContent() { return list(0); }
    public List<RecordBase> getCards() { return list(1); }
    public List<RecordBase> getCountRecords() { return list(2); }
    public List<RecordBase> getDownloads() { return list(3); }
    public List<RecordBase> getHelpRecords() { return list(4); }
    public List<RecordBase> getImageActions() { return list(5); }
    public List<RecordBase> getInterstitials() { return list(6); }
    public List<RecordBase> getPushOpened() { return list(7); }
    public List<RecordBase> getPushReceived() { return list(8); }
    public List<RecordBase> getRecords() { return list(9); }
    public List<RecordBase> getReferrers() { return list(10); }
    public List<RecordBase> getSafeSites() { return list(11); }
    public List<RecordBase> getSamples() { return list(12); }
    public List<RecordBase> getSavingsModes() { return list(13); }
    public List<RecordBase> getStartupMetrics() { return list(14); }
    public List<RecordBase> getStates() { return list(15); }
    public List<RecordBase> getSyncErrors() { return list(16); }
    public List<RecordBase> getTexts() { return list(17); }
    public List<RecordBase> getThemes() { return list(18); }
    public List<RecordBase> getUnsafeSites() { return list(19); }
    public List<RecordBase> getVoiceSearches() { return list(20); }

    /** The search results record, made by the factory the first time. */
    public PrefsDump getPrefsDump(RecordFactory factory) {
        if (getField(21) == null) {
            setField(21, 1, factory.newPrefsDump());
        }
        return getField(21);
    }
}
