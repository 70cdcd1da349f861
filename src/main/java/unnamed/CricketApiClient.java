/*
 * Client for the cricket content endpoints. Each public method builds the endpoint URL, wraps the
 * caller's callback in a TokenRetryCallback and routes it through fetchWithToken. That method
 * first asks the AuthTokenProvider for a token; AuthorizedFetchCallback then appends the token as
 * access_token and calls store.fetch with the response class, so the body is parsed to that type.
 * Token failures and fetch failures both reach the same TokenRetryCallback.
 */
package unnamed;

import android.net.Uri;

import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.MatchFullDetailsResponse;
import com.opera.android.hub.internal.cricket.cricketapi.match.summary.MatchSummaryResponse;
import com.opera.android.hub.internal.cricket.cricketapi.schedule.ScheduleResponse;
import com.opera.android.hub.internal.cricket.cricketapi.season.SeasonResponse;

public final class CricketApiClient implements CricketApi {
    private final AuthTokenProvider tokenProvider;
    final ApiStore store;

    public CricketApiClient(AuthTokenProvider tokenProvider, ApiStore store) {
        this.store = store;
        this.tokenProvider = tokenProvider;
    }

    // url building

    private static Uri.Builder buildMatchUrl(String matchKey, String cardType) {
        // Builds match/<matchKey>?card_type=<cardType> under the API base. appendEncodedPath
        // inserts matchKey without escaping, so the key must already be URL-safe.
        return Uri.parse("https://api.sports.example/api/contenthub/1.0/cricketapi/")
                .buildUpon()
                .appendEncodedPath("match")
                .appendEncodedPath(matchKey)
                .appendQueryParameter("card_type", cardType);
    }

    // authorized requests

    private <T> void fetchWithToken(TokenRetryCallback<T> callback, Uri.Builder builder,
                                    Class<T> responseClass) {
        // The builder goes into the callback unfinished; the token is appended only once getToken
        // succeeds.
        AuthorizedFetchCallback fetchCallback =
                new AuthorizedFetchCallback(this, builder, callback, responseClass);
        tokenProvider.getToken(fetchCallback);
    }

    // endpoints

    @Override
    public final void fetchSchedule(String monthKey, AuthCallback<ScheduleResponse> callback) {
        // Produces schedule?date=<monthKey>; CricketRepository passes yyyy-MM strings here.
        Uri.Builder url = Uri.parse("https://api.sports.example/api/contenthub/1.0/cricketapi/")
                .buildUpon()
                .appendEncodedPath("schedule")
                .appendQueryParameter("date", monthKey);
        fetchWithToken(new TokenRetryCallback<>(callback, tokenProvider), url,
                ScheduleResponse.class);
    }

    @Override
    public final void fetchMatchSummary(String
                                                matchKey, AuthCallback<MatchSummaryResponse> callback) {
        Uri.Builder url = buildMatchUrl(matchKey, "summary_card");
        fetchWithToken(new TokenRetryCallback<>(callback, tokenProvider), url,
                MatchSummaryResponse.class);
    }

    @Override
    public final void fetchMatchDetails(String matchKey, AuthCallback<MatchFullDetailsResponse>
            callback) {
        Uri.Builder url = buildMatchUrl(matchKey, "full_card");
        fetchWithToken(new TokenRetryCallback<>(callback, tokenProvider), url,
                MatchFullDetailsResponse.class);
    }

    @Override
    public final void fetchSeason(String seasonKey, AuthCallback<SeasonResponse> callback) {
        // The season key becomes the last path segment, and no query is added before the token.
        Uri.Builder url = Uri.parse("https://api.sports.example/api/contenthub/1.0/cricketapi/")
                .buildUpon()
                .appendEncodedPath("season").appendEncodedPath(seasonKey);
        fetchWithToken(new TokenRetryCallback<>(callback, tokenProvider), url,
                SeasonResponse.class);
    }
}
