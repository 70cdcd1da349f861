/*
 * Mirrors CricketApi's four calls with no parameters, fetching fixed schedule, summary card, full
 * card and season responses from a development host. The interface is package-private, so only
 * code in this package can refer to it.
 */
package com.opera.android.hub.cricketapi_provisioning.net;

import com.opera.android.hub.cricketapi_provisioning.net.api.match.full_details.MatchFullDetailsResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.match.summary.MatchSummaryResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.schedule.ScheduleResponse;
import com.opera.android.hub.cricketapi_provisioning.net.api.season.SeasonResponse;

import unnamed.ApiCall;
import unnamed.HttpGet;

interface TestCricketApi {

    @HttpGet("schedule")
    ApiCall<ScheduleResponse> getSchedules();

    @HttpGet("summarycard")
    ApiCall<MatchSummaryResponse> getMatchSummary();

    @HttpGet("fullcard")
    ApiCall<MatchFullDetailsResponse> getFullMatchDetails();

    @HttpGet("season")
    ApiCall<SeasonResponse> getSeason();

    /**
     * Plain HTTP, unlike the HTTPS base URLs of the other APIs.
     */
    String BASE_URL = "http://cms-dev.contenthub.example:8000/";
}
