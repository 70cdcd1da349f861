package unnamed;

import java.util.List;

/**
 * Posted when the start page is left (StartPagePresenter.flushStats) with how deep each news category
 * shown was scrolled; the statistics append each under its key.
 */
public final class CategoryDepthEvent {
    public final List<StatsEntry> entries;

    public CategoryDepthEvent(List<StatsEntry> entries) {
        this.entries = entries;
    }
}
