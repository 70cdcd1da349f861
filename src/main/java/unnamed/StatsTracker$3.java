/*
 * Recomputes the newsfeed categories stat whenever the observed value reports a change.
 */
package unnamed;

final class StatsTracker$3 implements ValueChangeListener {

    @Override
    public final void onValueChanged() {
        tracker.reportNewsfeedCategories();
    }

    StatsTracker$3(StatsTracker statstracker) {
        tracker = statstracker;
    }

    final StatsTracker tracker;
}
