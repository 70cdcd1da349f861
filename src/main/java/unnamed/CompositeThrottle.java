package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * AdSelector that ranks an event by the lowest of its own priority and every ranker's result,
 * where a negative rank wins outright.
 */
public class CompositeThrottle implements AdSelector {

    final ListenerList<AdRanker> rankers = new ListenerList<>();

    public CompositeThrottle() {
    }

    public CompositeThrottle(List<AdRanker> rankers_) {
        for (AdRanker riverThrottle : rankers_) {
            this.rankers.add(riverThrottle);
        }
    }

    @Override
    public final int rank(AdEvent adEvent) {
        final int rank = adEvent.priority;
        if (rankers.count == 0) {
            return rank;
        }
        int finalRank = rank;
        for (AdRanker ranker : rankers) {
            final int rank_ = ranker.rank(adEvent);
            // Example: priority 5 with ranker results 3 and 7 gives 3; results 3 then -1 return
            // -1, and rankers after it are not consulted.
            if (rank_ < 0) {
                return rank_;
            }
            finalRank = Math.min(finalRank, rank_);
        }
        return finalRank;
    }

    @Override
    public final void select(AdEvent influencer) {
    }
}
