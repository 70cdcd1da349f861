package unnamed;

import android.content.Context;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cricket hub's models, one of each by its key, made and updated from the API's answers
 * (ServiceFactory) and kept in step by their SyncCoordinator, the models' request factory
 * (context): the match list, the hub state, the teams, the squads, the seasons and the videos.
 */
public final class HubStore implements ServiceFactory {
    private static HubStore instance;
    public SyncCoordinator context;
    public MatchList matchList;
    public HubState hubState;
    public VideoList videos;
    public final Map<String, NewsArticle> seasons = new HashMap<>();
    final Teams teams = new Teams();
    /** The teams the squads and matches name, saved with each answer. */
    final Teams source = teams;
    private final Map<String, MatchInfo> matches = new HashMap<>();
    private final Map<String, SquadData> squads = new HashMap<>();
    private final Map<String, ScoreState> overs = new HashMap<>();

    /** The store of the application, with its coordinator, the cricket API and the database. */
    static synchronized HubStore get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            ApiStore api = ContentHub.get(app).getSettings();
            HubStore store = new HubStore();
            store.context = new SyncCoordinator(new CricketApiClient(new CricketAuthTokenProvider(api), api),
                    new Scheduler(), store, store, new CricketStoreFactory(app).create(store));
            store.matchList = new MatchList(store.context);
            store.hubState = new HubState(store.context);
            store.videos = new VideoList(store.context);
            instance = store;
        }
        return instance;
    }

    /** The teams by id, in the order they became known. */
    static final class Teams extends AbstractCollection<TeamData> {
        final Map<String, TeamData> byId = new LinkedHashMap<>();

        /** True while no team is known or one of them is outdated. */
        final boolean needsRefresh() {
            for (TeamData team : byId.values()) {
                if (!team.isUpToDate()) {
                    return true;
                }
            }
            return byId.isEmpty();
        }

        final Collection<TeamData> items() {
            return this;
        }

        @Override
        public Iterator<TeamData> iterator() {
            return byId.values().iterator();
        }

        @Override
        public int size() {
            return byId.size();
        }
    }

    private TeamData team(String id) {
        TeamData team = teams.byId.get(id);
        if (team == null) {
            team = new TeamData(context, id);
            teams.byId.put(id, team);
        }
        return team;
    }

    private SquadData squad(String first, String second) {
        String key = DateFormatter.join(first, second);
        SquadData squad = squads.get(key);
        if (squad == null) {
            squad = new SquadData(context, first, second);
            squads.put(key, squad);
        }
        return squad;
    }

    private MatchInfo match(String id) {
        MatchInfo match = matches.get(id);
        return match != null ? match : newMatchWithStatus(id, MatchStatus.NOT_STARTED, null, null, null, null,
                "", "", null, null, null, null, null, 0, null);
    }

    /** Seasons named by the schedule become the hub's leagues, followed until the user drops them. */
    @Override
    public void registerSeason(String name) {
        for (League league : hubState.getLeagues()) {
            if (league.id.equals(name)) {
                return;
            }
        }
        setSubscribed(name, name, true);
    }

    @Override
    public AfterMatchBasicStatsModel newEventSource(String id, MatchEvents events, String summary, long timeout) {
        AfterMatchBasicStatsModel source = match(id).source;
        source.update(events, summary, timeout);
        return source;
    }

    @Override
    public ScoreState newOver(String id, int innings, int over, String bowler, String batsman, String description,
                              int runs, int wickets, int extras, int balls, float runRate) {
        // One row per batter of an innings side, kept across refreshes.
        String key = DateFormatter.join(id, String.valueOf(innings), String.valueOf(over), bowler);
        ScoreState state = overs.get(key);
        if (state == null) {
            state = new ScoreState(bowler, description, runs, wickets, extras, balls, runRate);
            overs.put(key, state);
        } else {
            state.update(description, runs, wickets, extras, balls, runRate);
        }
        return state;
    }

    @Override
    public BattingRecord newBattingRecord(String id, int innings, int position, String name, String shortName,
                                          String dismissal, int runs, int balls, int fours, float strikeRate, int sixes) {
        return new BattingRecord(name, shortName, dismissal, runs, balls, fours, strikeRate, sixes);
    }

    @Override
    public Highlights newHighlights(String id, String title, String description, String url, LivePartnership partnership,
                                    String date, String time, String venue, String status, long timeout) {
        Highlights highlights = match(id).highlights;
        highlights.update(title, description, url, partnership, date, time, venue, status, timeout);
        return highlights;
    }

    @Override
    public CommentaryFeed newCommentaryFeed(String id, List<BallEntry> entries, long timeout) {
        CommentaryFeed commentary = match(id).commentary;
        commentary.update(entries, timeout);
        return commentary;
    }

    @Override
    public InningsScore newInningsScore(String id, int number, InningsData firstInnings, InningsData secondInnings) {
        return new InningsScore(firstInnings, secondInnings);
    }

    @Override
    public NewsArticle newNewsArticle(String id, NewsType type, long timeout) {
        NewsArticle season = seasons.get(id);
        if (season == null) {
            season = new NewsArticle(context, id);
            seasons.put(id, season);
        }
        season.update(type, timeout);
        return season;
    }

    /** The match by id, or null when the store has none. */
    public MatchInfo getMatch(String id) {
        return matches.get(id);
    }

    @Override
    public MatchInfo newMatch(String id) {
        return match(id);
    }

    @Override
    public MatchInfo newMatchWithStatus(String id, MatchStatus status, String homeTeam, String awayTeam, String venue,
                                        String series, String teamA, String teamB, Long startTime, String result,
                                        String weather, String date, String time, long timeout, Boolean live) {
        MatchInfo match = matches.get(id);
        TeamData winner = weather == null ? null : team(weather);
        if (match == null) {
            match = new MatchInfo(context, context, id, status, homeTeam, awayTeam, venue, series, team(teamA),
                    team(teamB), startTime, result, winner, date, time, squad(teamA, id), squad(teamB, id),
                    new Scorecard(context, id), new BasicLiveMatchStatsModel(context, id),
                    new AfterMatchBasicStatsModel(context, id), new Highlights(context, id),
                    new VideoList(context, id), new CommentaryFeed(context, id), timeout, live);
            matches.put(id, match);
        } else {
            match.update(status, homeTeam, awayTeam, venue, series, team(teamA), team(teamB), startTime, result, winner,
                    date, time, squad(teamA, id), squad(teamB, id), live, timeout);
        }
        return match;
    }

    @Override
    public NameList newNameList(String id, int index, List<String> names) {
        NameList list = new NameList();
        list.addAll(names);
        return list;
    }

    @Override
    public InningsData newInnings(String id, int number, int total, TeamData battingTeam, TeamData bowlingTeam,
                               String summary, List<ScoreState> overs, List<BattingRecord> batters, Extras extras,
                               ScoreCounters stats) {
        return new InningsData(battingTeam, bowlingTeam, summary, overs, batters, extras, stats);
    }

    @Override
    public Scorecard newScorecard(String id, InningsScore firstInnings, InningsScore secondInnings,
                                  InningsScore superOver, long timeout) {
        Scorecard scorecard = match(id).scorecard;
        scorecard.update(firstInnings, secondInnings, superOver, timeout);
        return scorecard;
    }

    /** Stores whether the match is followed (its alarm), as the user or the database set it. */
    @Override
    public void notifyMatch(MatchInfo match, Boolean active) {
        match.setActive(active);
    }

    /** A league (by id and name) followed or not, as the database keeps it. */
    @Override
    public void setSubscribed(String leagueId, String name, boolean subscribed) {
        hubState.follow(leagueId, name, subscribed);
        for (League league : hubState.getLeagues()) {
            if (league.id.equals(leagueId)) {
                league.selected = subscribed;
                return;
            }
        }
        hubState.getLeagues().add(new League(leagueId, name, subscribed));
    }

    @Override
    public void saveNames(String id, Collection<NameList> lists, long timeout) {
        Highlights highlights = match(id).highlights;
        highlights.recentOvers.replaceAll(lists);
        highlights.recentOvers.request.setTimeout(timeout);
    }

    /** The schedule's matches become the match list. */
    @Override
    public void saveMatches(Collection<MatchInfo> matches, long timeout) {
        matchList.replaceAll(matches);
        matchList.request.setTimeout(timeout);
    }

    @Override
    public BasicLiveMatchStatsModel newBallHistory(String id, String teamA, String teamB, long timeout) {
        BasicLiveMatchStatsModel history = match(id).ballHistory;
        history.update(teamA, teamB, timeout);
        return history;
    }

    @Override
    public void deleteMatch(String id) {
        MatchInfo match = matches.remove(id);
        if (match != null) {
            matchList.remove(match);
        }
    }

    @Override
    public void saveVideos(String id, Collection<Video> videos, long timeout) {
        match(id).videos.update(videos, timeout);
    }

    @Override
    public void saveAllVideos(Collection<Video> videos, long timeout) {
        this.videos.update(videos, timeout);
    }

    @Override
    public TeamData newTeam(String id, String name, String shortName, long timeout) {
        TeamData team = team(id);
        team.updateNames(name, shortName, timeout);
        return team;
    }

    @Override
    public SquadData newSquad(String matchId, String teamId, String captain, String coach, String keeper, long timeout) {
        SquadData squad = squad(matchId, teamId);
        squad.update(captain, coach, keeper, timeout);
        return squad;
    }
}
