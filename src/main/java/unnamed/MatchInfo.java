/*
 * Observable model of one match: status, teams, venue, timing and result, plus child models for
 * scorecard, ball history, highlights, videos and commentary. The constructor wraps the basic data
 * in a timed request and observes it. update applies fresh values only when the status transition
 * is allowed and some field differs. The package-private setActive stores the active flag, while
 * the public one only reports requests to the MatchListener.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;

public final class MatchInfo extends ItemObservableBase {
    public final String id;
    public MatchStatus status;
    public String homeTeam;
    public String awayTeam;
    public String venue;
    public String series;
    public TeamData teamA;
    public TeamData teamB;
    public Long startTime;
    public String resultText;
    public TeamData weather;
    public String time;
    public SquadData lineup1;
    public SquadData lineup2;
    public String date;
    /**
     * Timed request for this match's basic data; every update call resets its timeout.
     */
    public final RequestHandle request;
    private final MatchListener listener;
    /**
     * Null means not yet set; isActive reads it as false.
     */
    private Boolean active;
    public final Scorecard scorecard;
    public final BasicLiveMatchStatsModel ballHistory;
    public final AfterMatchBasicStatsModel source;
    public final Highlights highlights;
    public final VideoList videos;
    public final CommentaryFeed commentary;
    // For each current status, the statuses an update may move the match to.
    private static final HashMap<MatchStatus, EnumSet<MatchStatus>> TRANSITIONS;

    MatchInfo(final RequestFactory requests, final MatchListener parent, final String id, final MatchStatus status, final String homeTeam, final String awayTeam, final String venue, final String series, final TeamData teamA, final TeamData teamB, final Long startTime, final String result, final TeamData weather, final String date, final String time, final SquadData lineup1, final SquadData lineup2, final Scorecard scorecard, final BasicLiveMatchStatsModel ballHistory, final AfterMatchBasicStatsModel source, final Highlights highlights, final VideoList videos, final CommentaryFeed commentary, final long timeout, final Boolean isLive) {
        this.source = source;
        this.request = requests.createTimedRequest(new BasicDataRequest(this, id), timeout);
        this.listener = parent;
        this.id = id;
        this.status = status;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.venue = venue;
        this.series = series;
        this.teamA = teamA;
        this.teamB = teamB;
        this.startTime = startTime;
        this.resultText = result;
        this.weather = weather;
        this.date = date;
        this.time = time;
        this.lineup1 = lineup1;
        this.lineup2 = lineup2;
        this.scorecard = scorecard;
        this.ballHistory = ballHistory;
        this.highlights = highlights;
        this.videos = videos;
        this.commentary = commentary;
        this.liveFlag = isLive;
        this.observeChild(this.request);
    }

    /**
     * Accepts new values only when TRANSITIONS allows moving from the current status to the given
     * one; e.g. a STARTED match offered NOT_STARTED keeps all its fields. Any single difference
     * replaces every field, so callers must pass complete data rather than just the changed parts.
     */
    final void update(final MatchStatus status, final String homeTeam, final String awayTeam, final String venue, final String series, final TeamData teamA, final TeamData teamB, final Long startTime, final String result, final TeamData weather, final String date, final String time, final SquadData lineup1, final SquadData lineup2, final Boolean liveFlag, final long timeout) {
        // Set before the transition check, so even a rejected update still changes the request
        // timeout.
        this.request.setTimeout(timeout);
        // Every status has an entry, so the lookup never returns null for a non-null current
        // status; OTHER accepts any status, COMPLETED only COMPLETED or OTHER.
        if (!TRANSITIONS.get(this.status).contains(status)) {
            return;
        }
        // Becomes 1 at the first differing field; the else-if chain checks nothing after that.
        int update = 0;
        // Teams are compared by id and lineups by matchId, not by object identity.
        if (!StringUtils.equals(teamA.id, this.teamA.id)) {
            update = 1;
        }
        else if (!StringUtils.equals(teamB.id, this.teamB.id)) {
            update = 1;
        }
        else if (!StringUtils.equals(lineup1.matchId, this.lineup1.matchId)) {
            update = 1;
        }
        else if (!StringUtils.equals(lineup2.matchId, this.lineup2.matchId)) {
            update = 1;
        }
        else if (!StringUtils.equals(status, this.status)) {
            update = 1;
        }
        else if (!StringUtils.equals(homeTeam, this.homeTeam)) {
            update = 1;
        }
        else if (!StringUtils.equals(awayTeam, this.awayTeam)) {
            update = 1;
        }
        else if (!StringUtils.equals(venue, this.venue)) {
            update = 1;
        }
        else if (!StringUtils.equals(series, this.series)) {
            update = 1;
        }
        else if (startTime != null && !StringUtils.equals(startTime, this.startTime)) {
            update = 1;
        }
        else if (!StringUtils.equals(result, this.resultText)) {
            update = 1;
        }
        else if (!StringUtils.equals(weather, this.weather)) {
            update = 1;
        }
        else if (!StringUtils.equals(date, this.date)) {
            update = 1;
        }
        else if (!StringUtils.equals(time, this.time)) {
            update = 1;
        }
        else if (!StringUtils.equals(liveFlag, this.liveFlag)) {
            update = 1;
        }
        if (update != 0) {
            this.teamA = teamA;
            this.teamB = teamB;
            this.lineup1 = lineup1;
            this.lineup2 = lineup2;
            this.status = status;
            this.homeTeam = homeTeam;
            this.awayTeam = awayTeam;
            this.venue = venue;
            this.series = series;
            this.resultText = result;
            if (startTime != null) {
                this.startTime = startTime;
            }
            this.weather = weather;
            this.date = date;
            this.time = time;
            if (liveFlag != null) {
                this.liveFlag = liveFlag;
            }
            this.refreshState();
            this.refreshState();
        }
    }

    /**
     * Refreshes only on a real change; null differs from false here, though isActive reads both as
     * inactive.
     */
    final void setActive(final Boolean active) {
        if (!StringUtils.equals(this.active, active)) {
            this.active = active;
            this.refreshState();
        }
    }

    /**
     * Stores nothing; it reports the requested value to the listener when no flag is stored yet or
     * the stored one differs.
     */
    public final void setActive(final boolean active) {
        if (this.active == null || this.active != active) {
            this.listener.onMatchChanged(this, active);
        }
    }

    public final boolean isActive() {
        return this.active != null && this.active;
    }

    static {
        TRANSITIONS = new HashMap<MatchStatus, EnumSet<MatchStatus>>();
        MatchInfo.TRANSITIONS.put(MatchStatus.OTHER, EnumSet.allOf(MatchStatus.class));
        MatchInfo.TRANSITIONS.put(MatchStatus.NOT_STARTED, EnumSet.of(MatchStatus.NOT_STARTED, MatchStatus.COMPLETED, MatchStatus.STARTED, MatchStatus.OTHER));
        MatchInfo.TRANSITIONS.put(MatchStatus.STARTED, EnumSet.of(MatchStatus.STARTED, MatchStatus.COMPLETED, MatchStatus.OTHER));
        MatchInfo.TRANSITIONS.put(MatchStatus.COMPLETED, EnumSet.of(MatchStatus.COMPLETED, MatchStatus.OTHER));
    }
    /**
     * Live marker from the data; null means unknown, and VideoList.isLive treats only STARTED with
     * true as live.
     */
    Boolean liveFlag;
}
