/*
 * Orders channels by comparing their ids, which gives reportNewsfeedCategories a fixed order for
 * its comma-joined list.
 */
package unnamed;

import java.util.Comparator;

final class StatsTracker$2 implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        Channel l = (Channel) left;
        Channel r = (Channel) right;
        return l.id.compareTo(r.id);
    }

    StatsTracker$2(StatsTracker statstracker) {
        tracker = statstracker;
    }

    final StatsTracker tracker;
}
