/*
 * Turns a full match card into several stored items for one match: a sorted ball-by-ball
 * commentary feed, a highlights item while the match is live, the match card itself and three
 * innings scorecards. All of them share one expiry computed from the card. The LoadResultCallback
 * hears success only after every item has been handed to the MatchCardBuilder and its teamFactory.
 * A missing or incomplete card also counts as success, with nothing stored.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.cricketapi.common.Ball;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Batting;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Player;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.FullCard;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.MatchFullDetailsResponse;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.Partnership;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MatchFullDetailsCallback implements AuthCallback<MatchFullDetailsResponse> {
    /**
     * Holds the match key that CricketRepository passes in.
     */
    final String date;
    final LoadResultCallback listener;
    final CricketRepository repository;

    MatchFullDetailsCallback(CricketRepository repository, String date, LoadResultCallback listener) {
        this.repository = repository;
        this.date = date;
        this.listener = listener;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        listener.onFailure();
    }

    @Override
    public final void onSuccess(ResponseBody<MatchFullDetailsResponse> response) {
        MatchCardBuilder helper = repository.processor;
        MatchFullDetailsResponse fullDetails = response.body();
        // Data that is absent or flagged incomplete is still reported as success, with nothing
        // published; only fetch or token errors reach onFailure.
        if (fullDetails.data == null ||
                MatchCardBuilder.isIncomplete(fullDetails.data.card)) {
            listener.onSuccess();
            return;
        }

        // One expiry from the card is reused for the feed, highlights, card and scorecards.
        long expires = ExpirationCalculator.expirationFor(fullDetails.data.card);

        // extract commentary balls
        if (fullDetails.data.card.balls != null && !fullDetails.data.card.balls.isEmpty()) {
            FullCard card = fullDetails.data.card;
            // collect the ball entries and sort them
            List<BallEntry> balls = new ArrayList<>();
            for (Map.Entry<String, Ball> entry : card.balls.entrySet()) {
                Ball ball = entry.getValue();
                // The ball number is stored as text; for example, 4 becomes "4".
                BallEntry intermediate = new BallEntry(
                        ball.comment, String.valueOf(ball.ball), ball.innings, ball.over_str,
                        ball.batting_team, ball.over);
                balls.add(intermediate);
            }
            // Entries are re-sorted with BallEntryComparator, so the feed order never depends on the
            // map's iteration order.
            Collections.sort(balls, new BallEntryComparator(helper));
            helper.teamFactory.newCommentaryFeed(card.key, balls, expires);
        }

        // extract highlight cards (live games)
        if (fullDetails.data.card.now != null) {
            // Highlights are built only for a card with a now section. The fields gathered below
            // stay null when the card lacks the data.
            FullCard card = fullDetails.data.card;
            LivePartnership currentPartnership = MatchCardBuilder.currentPartnership(card);
            String striker = null;
            String nonStriker = null;
            String bowler = null;

            String currentBatsman = null;

            if (card.now.batting_team != null && card.now.getInnings() != null) {
                String innings = card.now.getInnings();
                // The innings map key joins batting team and innings; for example, team "b" in
                // innings "2" gives "b_2".
                String inningsKey = card.now.batting_team + "_" + card.now.getInnings();
                Player lastOut = MatchCardBuilder.lastWicketPlayer(card, inningsKey);
                Batting stats = null;
                if (lastOut != null) {
                    // The dismissed player's stats are looked up under the bare innings string,
                    // not the combined key.
                    stats = lastOut.match.innings.get(innings).batting;
                } else if (MatchCardBuilder.parseInningsNumber(card.now.getInnings()) == 2) {
                    // fall back to the batting team's first innings
                    String inningsKeyFirst = card.now.batting_team + "_1";
                    // This branch runs only in a second innings with no wicket yet. It then looks
                    // at the same team's first innings, using "<team>_1" for the wicket and "1"
                    // for the stats.
                    lastOut = MatchCardBuilder.lastWicketPlayer(card, inningsKeyFirst);
                    if (lastOut != null) {
                        stats = lastOut.match.innings.get("1").batting;
                    }
                }
                if (stats != null) {
                    // With balls 20, fours 3, sixes 1 and strike_rate 150.0, the text reads
                    // "<out_str> (20b 3x4 1x6) SR: 150.0".
                    currentBatsman = stats.out_str + " (" + stats.balls + "b " + stats.fours + "x4 "
                            + stats.sixes + "x6) SR: " + stats.strike_rate;
                }
            }

            String lastFallOfWicket = null;

            if (card.now.batting_team != null && card.now.getInnings() != null) {
                String battingKey = card.now.batting_team + "_" + card.now.getInnings();
                String building = null;
                if (card.innings.get(battingKey) != null) {
                    List<String> wickets = card.innings.get(battingKey).fall_of_wickets;
                    // Uses the latest wicket. With three entries the index is 2; an empty list
                    // gives -1 and leaves the text null.
                    int index = wickets.size() - 1;
                    if (index >= 0) {
                        // The partnership at the same index is added only when the list is long
                        // enough; otherwise the wicket text stands alone.
                        if (card.innings.get(battingKey).partnerships.size() > index) {
                            Partnership partnership = card.innings.get(battingKey).partnerships.get(index);
                            String playerA = card.players.get(partnership.player_a).name;
                            String playerB = card.players.get(partnership.player_b).name;
                            building = wickets.get(index) + ". Partnership: " + Integer.toString(partnership.runs)
                                    + " runs, " + partnership.overs_balls + " overs, RR: " + partnership.run_rate
                                    + " (" + playerA + " " + partnership.player_a_runs
                                    + ", " + playerB + " " + partnership.player_b_runs + ")";
                        } else {
                            building = wickets.get(index);
                        }
                    }
                }
                lastFallOfWicket = building;
            }

            if (card.now.striker != null) {
                striker = card.players.get(card.now.striker).name;
            }
            if (card.now.nonstriker != null) {
                nonStriker = card.players.get(card.now.nonstriker).name;
            }

            // When no current bowler is set, the last ball's bowler is used instead, guarded
            // against a missing players map and an unknown key.
            if (card.now.bowler != null) {
                bowler = card.players.get(card.now.bowler).name;
            } else if (card.now.last_ball != null && card.now.last_ball.bowler != null
                    && card.players != null) {
                String key = card.now.last_ball.bowler.key;
                Player p = card.players.get(key);
                if (p != null) {
                    bowler = p.name;
                }
            }

            // The required run rate stays null when the card has no req section.
            helper.teamFactory.newHighlights(card.key, card.now.run_rate,
                    card.now.req == null ? null : card.now.req.runs_rate,
                    currentBatsman, currentPartnership, lastFallOfWicket, striker,
                    nonStriker, bowler, expires);
        }

        helper.publishCard(fullDetails.data.card, expires);

        // extract scorecards
        InningsScore scorecard1 = helper.buildScorecard(fullDetails.data.card, 1, expires);
        InningsScore scorecard2 = helper.buildScorecard(fullDetails.data.card, 2, expires);
        InningsScore scorecard3 = helper.buildScorecard(fullDetails.data.card, 3, expires);

        // Scorecards for innings 1 to 3 are stored together under the card key.
        helper.teamFactory.newScorecard(fullDetails.data.card.key, scorecard1, scorecard2,
                scorecard3, expires);

        // Reported last, after every publish call above has returned.
        listener.onSuccess();
    }
}
