/*
 * Creation and persistence hooks for the cricket data model: builds matches, teams, squads,
 * innings, scorecards, commentary, highlights and news items from raw values, and saves or deletes
 * matches, name lists and videos. Most creation methods also take a long timeout.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ServiceFactory {
    AfterMatchBasicStatsModel newEventSource(String id, MatchEvents events, String summary, long timeout);

    ScoreState newOver(String id, int innings, int over, String bowler, String batsman, String description, int runs, int wickets, int extras, int balls, float runRate);

    BattingRecord newBattingRecord(String id, int innings, int position, String name, String shortName, String dismissal, int runs, int balls, int fours, float strikeRate, int sixes);

    Highlights newHighlights(String id, String title, String description, String url, LivePartnership partnership, String date, String time, String venue, String status, long timeout);

    CommentaryFeed newCommentaryFeed(String id, List<BallEntry> entries, long timeout);

    InningsScore newInningsScore(String id, int number, InningsData firstInnings, InningsData secondInnings);

    NewsArticle newNewsArticle(String id, NewsType type, long timeout);

    MatchInfo newMatch(String id);

    /** Called for each season a schedule names, before its matches are made. */
    void registerSeason(String name);

    /**
     * Teams and weather arrive as strings here, while MatchInfo holds them as TeamData.
     */
    MatchInfo newMatchWithStatus(String id, MatchStatus status, String homeTeam, String awayTeam, String venue, String series, String teamA, String teamB, Long startTime, String result, String weather, String date, String time, long timeout, Boolean live);

    NameList newNameList(String id, int index, List<String> names);

    InningsData newInnings(String id, int number, int total, TeamData battingTeam, TeamData bowlingTeam, String summary, List<ScoreState> overs, List<BattingRecord> batters, Extras extras, ScoreCounters stats);

    Scorecard newScorecard(String id, InningsScore firstInnings, InningsScore secondInnings, InningsScore superOver, long timeout);

    void notifyMatch(MatchInfo match, Boolean active);

    /**
     * Turns a subscription for one team in one match on or off.
     */
    void setSubscribed(String matchId, String teamId, boolean subscribed);

    void saveNames(String id, Collection<NameList> lists, long timeout);

    void saveMatches(Collection<MatchInfo> matches, long timeout);

    BasicLiveMatchStatsModel newBallHistory(String id, String teamA, String teamB, long timeout);

    void deleteMatch(String id);

    void saveVideos(String id, Collection<Video> videos, long timeout);

    void saveAllVideos(Collection<Video> videos, long timeout);

    TeamData newTeam(String id, String name, String shortName, long timeout);

    /**
     * Builds a squad keyed by both match and team, as SquadData is.
     */
    SquadData newSquad(String matchId, String teamId, String captain, String coach, String keeper, long timeout);
}
