/*
 * Turns cricket API cards into the app's stored records, creating every record through the
 * ServiceFactory held in teamFactory. publishCard takes a summary card and resolves both teams. It
 * then writes per-team innings scores from CardInningsSummary, run rates, man-of-the-match events,
 * recent overs and finally the match row, each write given the same now value. buildScorecard
 * takes a full card and an innings number, finds both teams' innings keys from the card's batting
 * order, and builds one InningsData per batting side through buildInningsCard. Static helpers
 * parse innings numbers, start times, winners, status text, live partnerships and group standings.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.opera.android.hub.internal.cricket.cricketapi.common.CardBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.MatchBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.NowBase;
import com.opera.android.hub.internal.cricket.cricketapi.common.RecentOverStr;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Batting;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Bowling;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Match;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.Player;
import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.PlayerInning;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.FullCard;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.Innings;
import com.opera.android.hub.internal.cricket.cricketapi.match.full_details.Partnership;
import com.opera.android.hub.internal.cricket.cricketapi.season.Groups;
import com.opera.android.hub.internal.cricket.cricketapi.season.Teams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MatchCardBuilder {
    final ServiceFactory teamFactory;

    MatchCardBuilder(ServiceFactory teamFactory) {
        this.teamFactory = teamFactory;
    }

    /**
     * Maps "1" to 1, "2" to 2, "superover" or "3" to 3 and anything else to 0; a null argument
     * throws NullPointerException because equals is called on it.
     */
    static int parseInningsNumber(String inningsStr) {
        return inningsStr.equals("1")
                ? 1
                : inningsStr.equals("2")
                ? 2
                : (inningsStr.equals("superover") || inningsStr.equals("3")) ? 3 : 0;
    }

    /**
     * Returns the player whose key is last in the innings' wicket_order; null when the innings is
     * absent, has no wicket order, or that key is not in card.players.
     */
    static Player lastWicketPlayer(FullCard card, String inningsKey) {
        Player result = null;

        Innings innings = card.innings.get(inningsKey);
        if (innings != null && innings.wicket_order != null && innings.wicket_order.size() != 0) {
            List<String> wicket_order = innings.wicket_order;
            String wicketOfTeam = wicket_order.get(wicket_order.size() - 1);
            result = card.players.get(wicketOfTeam);
        }
        return result;
    }

    /**
     * Reverse of parseInningsNumber for map lookups: 3 becomes "superover" and any other number
     * its decimal string; null when the player has no match or innings map.
     */
    private static PlayerInning inningsOf(Player basePlayer, int inningsNumber) {
        return basePlayer.match != null && basePlayer.match.innings != null
                ?
                basePlayer.match.innings.get(inningsNumber == 3 ?
                        "superover" :
                        String.valueOf(inningsNumber))
                : null;
    }

    /**
     * Needs batting team, innings, striker and nonstriker in the live state. It returns null when
     * one is missing or when no listed partnership holds exactly these two players. Names come
     * from card.players, and the figures come from the matching partnership.
     */
    static LivePartnership currentPartnership(FullCard card) {
        LivePartnership result = null;

        if (card.now.batting_team != null && card.now.getInnings() != null &&
                card.now.striker != null && card.now.nonstriker != null) {
            // E.g. batting team "b" in innings "2" gives the key "b_2".
            String battingTeamKey = card.now.batting_team + "_" + card.now.getInnings();
            String strikerKey = card.now.striker;
            String nonStrikerKey = card.now.nonstriker;
            String strikerName = card.players.get(strikerKey).name;
            String nonStrikerName = card.players.get(nonStrikerKey).name;
            Innings inningsNow = card.innings.get(battingTeamKey);
            for (Partnership it : inningsNow.partnerships) {
                // the pair may be listed in either order
                if (it.player_a.equals(strikerKey) && it.player_b.equals(nonStrikerKey)
                        || it.player_a.equals(nonStrikerKey) && it.player_b.equals(strikerKey)) {
                    return new LivePartnership(
                            strikerName,
                            nonStrikerName,
                            it.run_rate, it.overs_balls,
                            it.player_a_runs, it.player_b_runs,
                            it.runs
                    );
                }
            }
        }

        return result;
    }

    /**
     * Builds one side's scorecard: batting rows come from battingKey's innings, bowling rows from
     * bowlingKey's innings, and the total, extras and counts from the batting innings. Returns
     * null when a key is empty, either innings is absent, the teams cannot be resolved, or either
     * the batting or the bowling order is missing or empty. ordinal and inningsNumber are copied
     * onto every row.
     */
    private InningsData buildInningsCard(FullCard card, String battingKey, String bowlingKey, int ordinal, int inningsNumber, Long inflatedExpiration) {
        InningsData result = null;

        if (battingKey.length() == 0 || bowlingKey.length() == 0) {
            return result;
        }

        Innings battingInnings = card.innings.get(battingKey);
        Innings bowlingInnings = card.innings.get(bowlingKey);
        if (battingInnings == null || bowlingInnings == null) {
            return result;
        }

        Pair<TeamData, TeamData> teams = resolveTeams(card, inflatedExpiration);
        TeamData battingTeam;
        TeamData bowlingTeam;
        if (teams == null) {
            return result;
        } else {
            // A batting key starting with "a" means team a batted; the bowling team is the other
            // member of the pair.
            battingTeam = battingKey.startsWith("a")
                    ? teams.first
                    : teams.second;
            bowlingTeam = battingTeam == teams.first ? teams.second : teams.first;
        }

        String battingTotalScore = battingInnings.run_str;

        String matchKey = card.key;

        List<ScoreState> scoretable_batting = null;

        List<String> batting_order = battingInnings.batting_order;
        if (batting_order != null && batting_order.size() != 0) {
            scoretable_batting = new ArrayList<>();
            // Players absent from card.players, without an innings for this number, or without
            // batting figures are skipped, so the list can be empty yet non-null.
            for (String it : batting_order) {
                Player basePlayer = card.players.get(it);
                if (basePlayer != null) {
                    PlayerInning playerInnings = inningsOf(basePlayer, inningsNumber);
                    if (playerInnings != null) {
                        Batting batting = playerInnings.batting;
                        ScoreState state;
                        if (batting == null) {
                            state = null;
                        } else {
                            state = teamFactory.newOver(
                                    matchKey,
                                    inningsNumber,
                                    ordinal,
                                    basePlayer.fullname,
                                    basePlayer.name, batting.out_str,
                                    batting.runs,
                                    batting.balls,
                                    batting.fours,
                                    batting.sixes,
                                    batting.strike_rate);
                        }

                        if (state != null) {
                            scoretable_batting.add(state);
                        }
                    }
                }
            }
        }

        // Null here only when the batting order was missing or empty.
        if (scoretable_batting == null) {
            return result;
        }

        List<BattingRecord> scoretable_bowling = buildBowlingList(card.key, inningsNumber, ordinal, bowlingInnings, card.players);

        if (scoretable_bowling == null) {
            return result;
        }

        // Boundary and extras counts all come from the batting side's innings.
        ScoreCounters scoreCounters = new ScoreCounters(
                battingInnings.fours,
                battingInnings.sixes,
                battingInnings.noball,
                battingInnings.legbye,
                battingInnings.wide,
                battingInnings.bye
        );

        Extras extras = new Extras(battingInnings.fall_of_wickets);

        result = teamFactory.newInnings(
                card.key,
                inningsNumber,
                ordinal,
                battingTeam,
                bowlingTeam,
                battingTotalScore,
                scoretable_batting,
                scoretable_bowling, extras,
                scoreCounters);
        return result;
    }

    /**
     * The timestamp is multiplied by 1000 to give milliseconds, e.g. 1600 becomes 1600000; null
     * when there is no start date or timestamp.
     */
    static Long startTimeMillis(MatchBase cardBase) {
        return cardBase.start_date != null && cardBase.start_date.timestamp != null
                ? cardBase.start_date.timestamp * 1000L
                : null;
    }

    /**
     * Returns team1's id for winner "a" and team2's for "b"; null when the winner is empty or any
     * other value, or when the match lacks either team entry.
     */
    static String winnerName(MatchBase matchBase, TeamData team1, TeamData team2) {
        String winnerName = null;

        if (matchBase.teams != null && matchBase.teams.a != null && matchBase.teams.b != null) {
            String winnerTeam = TextUtils.isEmpty(matchBase.winner_team) ? null : matchBase.winner_team;
            if (winnerTeam != null) {
                switch (winnerTeam) {
                    case "a":
                        winnerName = team1.id;
                        break;
                    case "b":
                        winnerName = team2.id;
                        break;
                }
            }
        }

        return winnerName;
    }

    /**
     * Builds bowling rows the same way the batting loop in buildInningsCard builds batting rows.
     * Unknown players and those without bowling figures are skipped, and absent overs become
     * "0.0". The result is null only when bowling_order is missing or empty.
     */
    private List<BattingRecord> buildBowlingList(String matchKey, int inningsNumber, int ordinal, Innings inningsCard, Map<String, Player> players) {
        List<BattingRecord> scoretable_bowling = null;
        List<String> bowling_order = inningsCard.bowling_order;
        if (bowling_order != null && bowling_order.size() != 0) {
            scoretable_bowling = new ArrayList<>();
            for (String it : bowling_order) {
                Player basePlayer = players.get(it);
                if (basePlayer != null) {
                    PlayerInning playerInnings = inningsOf(basePlayer, inningsNumber);
                    if (playerInnings != null) {
                        Bowling bowling = playerInnings.bowling;
                        BattingRecord record = null;
                        if (bowling != null) {
                            record = teamFactory.newBattingRecord(
                                    matchKey,
                                    inningsNumber,
                                    ordinal,
                                    basePlayer.fullname,
                                    basePlayer.name,
                                    bowling.overs == null ? "0.0" : bowling.overs,
                                    bowling.maiden_overs,
                                    bowling.runs,
                                    bowling.wickets,
                                    bowling.economy,
                                    bowling.extras
                            );
                        }

                        if (record != null) {
                            scoretable_bowling.add(record);
                        }
                    }
                }
            }
        }
        return scoretable_bowling;
    }

    /**
     * One GroupPoints per group, in input order, each with its teams converted by toTeamStandings.
     */
    static List<GroupPoints> toGroups(List<Groups> groups) {
        ArrayList<GroupPoints> groupsList = new ArrayList<>();
        for (Groups it : groups) {
            groupsList.add(new GroupPoints(it.key, it.name, toTeamStandings(it.teams)));
        }
        return groupsList;
    }

    /**
     * True when the card or any of key, status, title, season, season name or related_name is
     * null; publishCard dereferences card.season and passes the others into the match row.
     */
    static boolean isIncomplete(CardBase matchBase) {
        return matchBase == null
                || matchBase.key == null
                || matchBase.status == null
                || matchBase.title == null
                || matchBase.season == null
                || matchBase.season.name == null
                || matchBase.related_name == null;
    }

    /**
     * Prefers the completed message, then the info message, else null; empty strings count as
     * missing. matchBase.msgs itself must not be null.
     */
    static String statusMessage(MatchBase matchBase) {
        return TextUtils.isEmpty(matchBase.msgs.completed)
                ? TextUtils.isEmpty(matchBase.msgs.info)
                ? null
                : matchBase.msgs.info
                : matchBase.msgs.completed;
    }

    private static List<TeamStanding> toTeamStandings(List<Teams> teams) {
        ArrayList<TeamStanding> teamStandings = new ArrayList<>();
        for (Teams it : teams) {
            // A missing net_run_rate becomes 0; a non-numeric one throws NumberFormatException.
            teamStandings.add(new TeamStanding(it.season_team_key, it.team_key, it.name, it.lost, it.played, it.net_run_rate == null ? 0f : Float.parseFloat(it.net_run_rate), it.no_result, it.short_name, it.tied, it.won, it.points));
        }
        return teamStandings;
    }

    /**
     * Returns null unless both team entries exist with non-empty keys. Both TeamData share one
     * expiration from ExpirationCalculator. Empty names become null, and empty short names fall
     * back to the halves of short_name split on " vs ", e.g. "X vs Y" gives "X" and "Y".
     */
    final Pair<TeamData, TeamData> resolveTeams(MatchBase cardBase, Long inflatedExpiration) {
        Pair<TeamData, TeamData> result = null;

        if (cardBase.teams != null && cardBase.teams.a != null && cardBase.teams.b != null
                && !TextUtils.isEmpty(cardBase.teams.a.key) && !TextUtils.isEmpty(cardBase.teams.b.key)) {
            long expiration = ExpirationCalculator.expirationFor(cardBase, inflatedExpiration);
            String[] teamNamesList = cardBase.short_name == null ? null : cardBase.short_name.split(" vs ");

            String a_name = TextUtils.isEmpty(cardBase.teams.a.name) ? null : cardBase.teams.a.name;
            String a_short_name = TextUtils.isEmpty(cardBase.teams.a.short_name) ?
                    (teamNamesList == null ? null : teamNamesList[0]) : cardBase.teams.a.short_name;

            TeamData team_a = teamFactory.newTeam(cardBase.teams.a.key, a_name, a_short_name, expiration);

            String b_name = TextUtils.isEmpty(cardBase.teams.b.name) ? null : cardBase.teams.b.name;
            // The length check covers a short_name without " vs ", which splits into one element,
            // giving team a the whole string and team b null.
            String b_short_name = TextUtils.isEmpty(cardBase.teams.b.short_name) ?
                    (teamNamesList == null || teamNamesList.length < 2 ? null : teamNamesList[1]) : cardBase.teams.b.short_name;

            TeamData team_b = teamFactory.newTeam(cardBase.teams.b.key, b_name, b_short_name, expiration);

            result = new Pair<>(team_a, team_b);
        }

        return result;
    }

    /**
     * Returns null unless the card's batting order is a list of two-element entries, with at least
     * inningsNumber entries and at least one of them for this innings.
     */
    final InningsScore buildScorecard(FullCard card, int inningsNumber, Long inflatedExpiration) {
        InningsScore result = null;

        List<List<String>> batting_order = card.batting_order;
        List<String> orderFull;
        if (batting_order != null) {
            orderFull = new ArrayList<>();
            for (List<String> it : batting_order) {
                if (it.size() == 2) {
                    // E.g. ["a", "1"] becomes "a_1"; a single entry of any other size discards the
                    // whole order.
                    orderFull.add(it.get(0) + "_" + it.get(1));
                    continue;
                }
                orderFull = null;
                break;
            }
        } else
            orderFull = null;

        if (orderFull == null || orderFull.isEmpty() || (orderFull.size() < inningsNumber))
            return result;

        String inningsNumStr = inningsNumber == 3 ? "superover" : String.valueOf(inningsNumber);

        List<String> filtered = new ArrayList<>();
        for (String it : orderFull) {
            // E.g. order a_1, b_1, a_2 with innings 1 keeps a_1 and b_1, and the first of these,
            // a_1, is used below.
            if (it.endsWith(inningsNumStr)) {
                filtered.add(it);
            }
        }

        if (filtered.isEmpty())
            return result;

        String it = filtered.get(0);

        // The first-listed key goes to bowlingInningsKey and the other team's key for the same
        // innings to battingInningsKey, so a_1 pairs with b_1.
        String battingInningsKey = (it.startsWith("a") ? "b_" : "a_") + inningsNumStr;
        String bowlingInningsKey = it;

        if (bowlingInningsKey.isEmpty())
            return result;

        // Ordinal 0 passes the first-listed key as the batting innings and ordinal 1 passes the
        // other team's; the innings score is created when at least one side could be built.
        InningsData battingTeamInnings2 = buildInningsCard(card, bowlingInningsKey, battingInningsKey, 0, inningsNumber, inflatedExpiration);
        InningsData bowlingTeamInnings2 = buildInningsCard(card, battingInningsKey, bowlingInningsKey, 1, inningsNumber, inflatedExpiration);
        if (battingTeamInnings2 != null || bowlingTeamInnings2 != null) {
            result = teamFactory.newInningsScore(card.key, inningsNumber, battingTeamInnings2, bowlingTeamInnings2);
        }

        return result;
    }

    /**
     * Writes every record under card.key in this order: team scores, run rates, man-of-the-match
     * events, recent overs, the match row, then deleteMatch with the season name. Nothing is
     * written when the teams cannot be resolved.
     */
    final void publishCard(CardBase card, long now) {

        Long startTime = startTimeMillis(card);

        // now goes in as the inflated expiration, so both teams get exactly now as their
        // expiration rather than a status-based one.
        Pair<TeamData, TeamData> teams = resolveTeams(card, now);
        if (teams == null) {
            return;
        }

        CardInningsSummary inningsSummary = new CardInningsSummary(card);

        MatchStatus status = MatchStatus.fromString(card.status);

        // Scores for the first, second and superover innings, each null where CardInningsSummary
        // hides it.
        teamFactory.newSquad(teams.first.id, card.key, inningsSummary.teamAScore(0), inningsSummary.teamAScore(1), inningsSummary.teamAScore(2), now);
        teamFactory.newSquad(teams.second.id, card.key, inningsSummary.teamBScore(0), inningsSummary.teamBScore(1), inningsSummary.teamBScore(2), now);

        NowBase cardNow = card.getNow();
        if (cardNow != null) {
            // The required run rate is null when the live state has no req entry.
            teamFactory.newBallHistory(card.key, cardNow.run_rate, cardNow.req == null ? null : cardNow.req.runs_rate, now);
        }

        // The event row is written when a man-of-the-match player is found or a description
        // exists; eventData stays null unless that player also has an innings map.
        Player olmPlayer = card.man_of_match != null ? card.players.get(card.man_of_match) : null;
        String style = card.description;

        if (olmPlayer != null || style != null) {
            MatchEvents eventData = null;
            if (!TextUtils.isEmpty(card.man_of_match) && card.players != null && card.players.get(card.man_of_match) != null) {
                Player olm = card.players.get(card.man_of_match);
                Match match = olm.match;
                if (match != null && match.innings != null) {
                    PlayerInning[] inningsList = new PlayerInning[]{
                            match.innings.get("1"),
                            match.innings.get("2"),
                            match.innings.get("superover")
                    };

                    MatchEventsBuilder builder = new MatchEventsBuilder(olm.fullname, card.man_of_match);

                    // Goes through innings 1, 2 and superover in order. Each present innings with
                    // batting adds a fours/sixes pair and a runs/balls pair. Each one with bowling
                    // adds a runs, wickets and overs entry, so each list ends with zero to three
                    // items.
                    for (int i = 0; i < 3; i++) {
                        PlayerInning it = inningsList[i];

                        if (it != null) {
                            Batting batting = it.batting;
                            if (batting != null) {
                                int fours = batting.fours;
                                int sixes = batting.sixes;
                                builder.overs.add(new OverPair(fours, sixes, (byte) 0));

                                int runs = batting.runs;
                                int balls = batting.balls;
                                builder.balls.add(new BallPair(runs, balls, (byte) 0));
                            }
                        }

                        if (it != null) {
                            Bowling bowling = it.bowling;
                            if (bowling != null) {
                                int runs = bowling.runs;
                                int wickets = bowling.wickets;
                                String overs = bowling.overs == null ? "0.0" : bowling.overs;
                                builder.comments.add(new CommentaryEvent(runs, wickets, overs, (byte) 0));
                            }
                        }
                    }

                    eventData = new MatchEvents(builder.matchId, builder.name, builder.balls, builder.overs, builder.comments, (byte) 0);
                }
            }

            teamFactory.newEventSource(card.key, eventData, style, now);
        }

        NowBase now1 = card.getNow();
        if (now1 != null) {
            List<List<Object>> recentOverList = now1.recent_overs_str;

            List<RecentOverStr> recent_overs_str;
            // When recent_overs_str is null the list stays empty and saveNames still runs with no
            // entries.
            if (recentOverList == null)
                recent_overs_str = new ArrayList<>();
            else {
                recent_overs_str = new ArrayList<>();
                for (List<Object> it : recentOverList) {
                    recent_overs_str.add(new RecentOverStr(it));
                }
            }

            List<NameList> list = new ArrayList<>();
            for (RecentOverStr it : recent_overs_str) {
                // One NameList per recent over, carrying that over and its balls.
                list.add(teamFactory.newNameList(card.key, it.over, it.balls));
            }

            teamFactory.saveNames(card.key, list, now);
        }

        // The match row holds both team ids, a start time that may be null, the winner id from
        // winnerName and the message from statusMessage.
        teamFactory.newMatchWithStatus(card.key, status, card.title, card.season.name, card.season.key, card.related_name, teams.first.id, teams.second.id, startTime, card.venue, winnerName(card, teams.first, teams.second), statusMessage(card), card.status_overview, now, card.may_have_videos);

        teamFactory.deleteMatch(card.season.name);
    }
}
