package unnamed;

import java.util.List;

/** The session's search report (OspStatsProvider.getSearchReport()): notices, searches and chosen suggestions. */
public final class SearchReport extends RecordLog {
    public SearchReport() {
        super(3);
    }

    public List<RecordBase> getLinks() { return list(0); }
    public List<RecordBase> getSearchRecords() { return list(1); }
    public List<RecordBase> getSuggestionRecords() { return list(2); }
}
