/*
 * Records the news locale as a string, or "N/A" when none is given. On reset it registers itself
 * again with the news feed service, so it keeps getting locale updates.
 */
package unnamed;

final class StatsTracker$4 implements Observer<NewsLocale> {

    @Override
    public final void onChanged(NewsLocale newsLocale) {
        if (newsLocale != null) {
            tracker.recordValue(StatEvent.NEWS_LOCALE, newsLocale.locale.toString());
        } else {
            tracker.recordValue(StatEvent.NEWS_LOCALE, "N/A");
        }
    }

    @Override
    public final void onReset() {
        AppServices.getNewsFeedService().register(this);
    }

    StatsTracker$4(StatsTracker statstracker) {
        tracker = statstracker;
    }

    final StatsTracker tracker;
}
