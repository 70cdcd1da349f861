/*
 * Declares the asynchronous cricket fetches: the schedule by country, a match summary or full
 * details by match id, and a season by season key. Each method hands its typed response to an
 * AuthCallback instead of returning it.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.MatchFullDetailsResponse;
import com.opera.android.hub.internal.cricket.cricketapi.match.summary.MatchSummaryResponse;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;
import com.opera.android.hub.internal.cricket.cricketapi.season.SeasonResponse;

public interface CricketApi {
    void fetchSchedule(String country, AuthCallback<ScheduleResponse> callback);

    void fetchMatchSummary(String matchId, AuthCallback<MatchSummaryResponse> callback);

    void fetchMatchDetails(String matchId, AuthCallback<MatchFullDetailsResponse> callback);

    void fetchSeason(String seasonKey, AuthCallback<SeasonResponse> callback);
}
