package unnamed;

import java.util.List;

/** The searches of a session (CounterLog.getPrefsDump): result lists, entries and clicks. */
public final class PrefsDump extends RecordLog {
    public PrefsDump() {
        super(3);
    }

    public List<RecordBase> getCounters() { return list(0); }
    public List<RecordBase> getEntries() { return list(1); }
    public List<RecordBase> getSamples() { return list(2); }
}
