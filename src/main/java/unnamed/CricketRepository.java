/*
 * Turns CricketApi responses into stored data. Each enqueue method starts one API call with a
 * callback that processes the response through the shared MatchCardBuilder and then reports to the
 * LoadResultCallback. Schedules need one or two month requests, joined by a ScheduleBatch that
 * reports once after all of them have answered.
 */
package unnamed;

import android.util.Pair;

/**
 * Manages data retrieval for schedules, match cards and seasons.
 */
public final class CricketRepository implements CricketRequestQueue {
    final MatchCardBuilder processor;
    private final CricketApi api;

    /**
     * Create repository with the given factory and API.
     */
    public CricketRepository(ServiceFactory serviceFactory, CricketApi api) {
        this.api = api;
        processor = new MatchCardBuilder(serviceFactory);
    }

    private void fetchSchedule(String monthKey, ScheduleListener listener) {
        // ScheduleFetchCallback forwards the parsed body, or a bare failure, to the listener.
        api.fetchSchedule(monthKey, new ScheduleFetchCallback(this, monthKey, listener));
    }

    /* ---- CricketRequestQueue ---- */

    @Override
    public final void enqueue(LoadResultCallback state) {
        ScheduleDateRange calc = new ScheduleDateRange(this, processor);

        // one or two months to fetch
        Pair<String, String> months = ScheduleDateRange.getRelevantMonths();
        if (months.first == null) {
            state.onFailure();
            return;
        }

        int count = months.second == null ? 1 : 2;
        // The count sets how many answers the batch waits for, so it must match the number of
        // fetchSchedule calls below. If it is too high the batch never reports; if it is too low
        // the batch reports early.
        ScheduleBatch batch = new ScheduleBatch(calc, state, count);

        // Indexes 0 and 1 fix each month's slot in the batch, so the earlier month is read first
        // whichever answer arrives first.
        calc.repository.fetchSchedule(months.first,
                new ScheduleResponseCallback(calc, batch, 0));

        if (months.second != null) {
            calc.repository.fetchSchedule(months.second,
                    new ScheduleResponseCallback(calc, batch, 1));
        }
    }

    @Override
    public final void enqueueKeyed(String matchKey, LoadResultCallback callback) {
        api.fetchMatchDetails(matchKey, new MatchFullDetailsCallback(this, matchKey, callback));
    }

    @Override
    public final void enqueueDeferred(String matchKey, LoadResultCallback callback) {
        api.fetchMatchSummary(matchKey, new MatchSummaryCallback(this, matchKey, callback));
    }

    @Override
    public final void enqueueReplacing(String seasonKey, LoadResultCallback callback) {
        api.fetchSeason(seasonKey, new SeasonCallback(this, seasonKey, callback));
    }
}
