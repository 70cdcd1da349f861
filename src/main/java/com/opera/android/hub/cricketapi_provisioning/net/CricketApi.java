/*
 * Declares four GET endpoints that fetch the schedule, a match summary card, a full match card and
 * a season points table, each returned as an ApiCall for the caller to run. Every call sends an
 * access_token query value. The schedule call also filters by a date string, and the match and
 * season calls put their key into the path.
 */
package com.opera.android.hub.cricketapi_provisioning.net;

import com.opera.android.hub.cricketapi_provisioning.net.api.match.full_details.MatchFullDetailsResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.match.summary.MatchSummaryResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.schedule.ScheduleResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.season.SeasonResponse;

import unnamed.ApiCall;
import unnamed.HttpGet;
import unnamed.PathParam;
import unnamed.QueryParam;

public interface CricketApi {
    @HttpGet("schedule/")
    ApiCall<ScheduleResponse> getSchedules(@QueryParam("access_token") String accessToken,
                                           @QueryParam("date") String date);

    /**
     * The card_type query is fixed in the path template, so access_token is added after it. The
     * summary and full-card calls differ only in this value.
     */
    @HttpGet("match/{match_key}/?card_type=summary_card")
    ApiCall<MatchSummaryResponse> getMatchSummary(@PathParam("match_key") String matchKey,
                                                  @QueryParam("access_token") String accessToken);

    @HttpGet("match/{match_key}/?card_type=full_card")
    ApiCall<MatchFullDetailsResponse> getFullMatchDetails(@PathParam("match_key") String matchKey,
                                                          @QueryParam("access_token") String accessToken);

    /**
     * season_key picks the season whose points table comes back.
     */
    @HttpGet("season/{season_key}/points/")
    ApiCall<SeasonResponse> getSeason(@PathParam("season_key") String seasonKey,
                                      @QueryParam("access_token") String accessToken);

    String BASE_URL = "https://api.sports.example/api/contenthub/1.0/cricketapi/";
}
