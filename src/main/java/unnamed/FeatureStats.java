package unnamed;

import java.util.List;

/** The session's log of feature uses (OspStatsProvider.getFeatureStats()), one record per use. */
public final class FeatureStats extends RecordLog {
    public FeatureStats() {
        super(13);
    }

    public List<RecordBase> getAttributes() { return list(0); }
    public List<RecordBase> getDialogs() { return list(1); }
    public List<RecordBase> getDownloadActions() { return list(2); }
    public List<RecordBase> getDownloadDialogs() { return list(3); }
    public List<RecordBase> getFileOpens() { return list(4); }
    public List<RecordBase> getInstallSources() { return list(5); }
    public List<RecordBase> getLinkActions() { return list(6); }
    public List<RecordBase> getModes() { return list(7); }
    public List<RecordBase> getOfflinePages() { return list(8); }
    public List<RecordBase> getPrompts() { return list(9); }
    public List<RecordBase> getShortcuts() { return list(10); }
    public List<RecordBase> getSyncSetups() { return list(11); }
    public List<RecordBase> getWelcomes() { return list(12); }
}
