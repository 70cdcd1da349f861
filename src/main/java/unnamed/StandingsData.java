/*
 * Standings card data for one season. It takes the season from the store's per-key map, creating
 * and caching it when missing, and observes it as a child so season updates reach the card.
 * getStandings walks the season's standings to the first group of the first round.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class StandingsData extends ItemObservableBase {
    View.OnClickListener clickListener;
    SeasonSelectListener seasonListener;
    String seasonKey;
    private NewsArticle season;

    /** The card of a season of the store (kept there by its key), reporting taps to listener. */
    StandingsData(HubStore store, String seasonKey, SeasonSelectListener listener) {
        this.seasonKey = seasonKey;
        this.seasonListener = listener;
        season = store.seasons.get(seasonKey);
        if (season == null) {
            season = new NewsArticle(store.context, seasonKey);
            store.seasons.put(seasonKey, season);
        }
        // Observing the season as a child lets a standings update propagate to whoever observes
        // this card.
        observeChild(season);
    }

    public final List<TeamStanding> getStandings() {
        List<TeamStanding> teams;
        // Null at any missing level: no standings, no rounds or no groups.
        if (season.standings == null) {
            teams = null;
        } else {
            List<RoundGroups> rounds = season.standings.rounds;
            if (rounds.isEmpty()) {
                teams = null;
            } else {
                List<GroupPoints> groups = rounds.get(0).groups;
                if (groups.isEmpty()) {
                    teams = null;
                } else {
                    teams = groups.get(0).teams;
                }
            }
        }
        return teams;
    }
}
