package unnamed;

import java.util.List;

/** Posted by NewsFeedPager with the news topics' counts; the statistics append each under its key. */
public final class StatsReporter2 {
    public final List<StatsEntry> entries;

    public StatsReporter2(List<StatsEntry> entries) {
        this.entries = entries;
    }
}
