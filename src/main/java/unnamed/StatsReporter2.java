package unnamed;

import java.util.List;

/**
 * Posted when the start page is left (StartPagePresenter.flushStats) with how deep each news category
 * shown was scrolled; the statistics append each under its key.
 */
public final class StatsReporter2 {
    public final List<StatsEntry> entries;

    public StatsReporter2(List<StatsEntry> entries) {
        this.entries = entries;
    }
}
