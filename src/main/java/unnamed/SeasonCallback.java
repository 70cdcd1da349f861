/*
 * Converts a season's points table into RoundGroups, one per round, wraps them with the table's
 * name and short name in a NewsType, and stores it under the season key with the default expiry. A
 * season without data or points is still reported as success, with nothing stored; only fetch or
 * token errors report failure.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.season.Rounds;
import com.opera.android.hub.internal.cricket.cricketapi.season.Season;
import com.opera.android.hub.internal.cricket.cricketapi.season.SeasonResponse;

import java.util.ArrayList;
import java.util.List;

final class SeasonCallback implements AuthCallback<SeasonResponse> {
    /**
     * Holds the season key passed by CricketRepository, which is used below as the storage key.
     */
    final String date;
    final LoadResultCallback listener;
    final CricketRepository repository;

    SeasonCallback(CricketRepository repository, String date, LoadResultCallback listener) {
        this.repository = repository;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        listener.onFailure();
    }

    @Override
    public final void onSuccess(ResponseBody<SeasonResponse> responseBody) {
        MatchCardBuilder builder = repository.processor;
        String seasonKey = date;
        SeasonResponse response = responseBody.body();

        if (response.data != null && response.data.points != null) {
            Season season = response.data;
            List<Rounds> rounds = season.points.rounds;
            ArrayList<RoundGroups> groups = new ArrayList<>();

            for (Rounds r : rounds) {
                // Each round's groups are converted by MatchCardBuilder.toGroups, and round order
                // is kept.
                List<GroupPoints> team = MatchCardBuilder.toGroups(r.groups);
                groups.add(new RoundGroups(r.name, team));
            }

            NewsType news = new NewsType(season.points.name, season.points.short_name, groups);

            long expires = ExpirationCalculator.defaultExpiration();
            builder.teamFactory.newNewsArticle(seasonKey, news, expires);
        }
        listener.onSuccess();
    }
}
