/*
 * Renders one cricket match card whose layout switches by match status: a countdown before the
 * start, live stats while playing and a player-of-match panel once completed. bind only stores the
 * overview item, and updateView reads everything through matchData.owner.match, so bind must run
 * first. updateView rebinds the team header, the follow switch, the start date and the result,
 * then shows one status section and fills the live stats. The follow switch reports changes
 * through a shared MatchToggleListener that is attached only between onAttach and onDetach.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.SwitchCompat;
import com.opera.android.hub.internal.cricket.views.common.BatsmanStatsView;
import com.opera.android.hub.internal.cricket.views.common.BowlerStatsView;
import com.opera.android.hub.internal.cricket.views.common.GeneralTeamDetailsView;
import com.opera.android.hub.internal.cricket.views.common.LoadableView;
import com.opera.android.hub.internal.cricket.views.details.summary.GameStartsInView;
import com.opera.android.hub.internal.cricket.views.details.summary.MostValuablePlayerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class CricketMatchViewHolder extends BaseCardHolder {
    /**
     * One listener instance serves the holder for its whole life. It reads matchData when the
     * switch toggles rather than capturing an item.
     */
    private final MatchToggleListener toggleListener = new MatchToggleListener(this);

    private GeneralTeamDetailsView teamDetails;
    private TextView startDateText;
    private TextView statusText;
    private SwitchCompat followSwitch;
    private GameStartsInView startsInView;
    private View startsInContainer;

    private View statsContainer;
    private TextView inningsOneText;
    private TextView oversTextOne;
    private TextView oversTextTwo;
    private TextView oversTextThree;
    private TextView teamOneNameText;
    private TextView teamTwoNameText;
    private TextView summaryText;
    private BatsmanStatsView topBatsmanOne;
    private BatsmanStatsView topBatsmanTwo;
    private BowlerStatsView topBowlerOne;
    private BowlerStatsView topBowlerTwo;

    private View playerOfMatchContainer;
    private TextView playerOfMatchName;
    private MostValuablePlayerView playerOfMatchView;
    private LoadableView playerOfMatchLoader;
    private TextView playerOfMatchRole;
    /**
     * Set by bind and read by updateView, updateStats and the toggle listener. It is
     * package-visible so that MatchToggleListener can reach it.
     */
    OverviewItem matchData;

    CricketMatchViewHolder(View itemView) {
        super(itemView);
        teamDetails = (GeneralTeamDetailsView) itemView.findViewById(R.id.match_details_teams);
        startDateText = (TextView) itemView.findViewById(R.id.match_details_start_date);
        statusText = (TextView) itemView.findViewById(R.id.match_details_status);
        startsInView = (GameStartsInView) itemView.findViewById(R.id.match_details_start_in);
        startsInContainer = itemView.findViewById(R.id.match_details_container);
        followSwitch = (SwitchCompat) itemView.findViewById(R.id.match_listener_switch);
        AppUtils.styleSwitch(followSwitch, itemView.getContext());

        statsContainer = itemView.findViewById(R.id.match_details_stats_container);
        inningsOneText = (TextView) statsContainer.findViewById(R.id.example_score_view);
        oversTextOne = (TextView) statsContainer.findViewById(R.id.overs_one);
        oversTextTwo = (TextView) statsContainer.findViewById(R.id.overs_two);
        oversTextThree = (TextView) statsContainer.findViewById(R.id.overs_three);
        teamOneNameText = (TextView) statsContainer.findViewById(R.id.current_team_one);
        teamTwoNameText = (TextView) statsContainer.findViewById(R.id.current_team_two);
        summaryText = (TextView) statsContainer.findViewById(R.id.match_summary_text);
        topBatsmanOne = (BatsmanStatsView) statsContainer.findViewById(R.id.top_batsman_1);
        topBatsmanTwo = (BatsmanStatsView) statsContainer.findViewById(R.id.top_batsman_2);
        topBowlerOne = (BowlerStatsView) statsContainer.findViewById(R.id.top_bowler_1);
        topBowlerTwo = (BowlerStatsView) statsContainer.findViewById(R.id.top_bowler_2);

        statsContainer.findViewById(R.id.overs_separator_1)
                .setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.hub_divider));
        statsContainer.findViewById(R.id.overs_separator_2)
                .setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.hub_divider));

        // Only the first batsman and first bowler name views get the dark text colour; the second
        // rows keep the colour from the layout.
        final TextView batsmanName = topBatsmanOne.nameView;
        batsmanName.setTextColor(ContextCompat.getColor(batsmanName.getContext(),
                R.color.cricket_most_valuable_player_text_dark));
        final TextView bowlerName = topBowlerOne.nameView;
        bowlerName.setTextColor(ContextCompat.getColor(bowlerName.getContext(),
                R.color.cricket_most_valuable_player_text_dark));

        playerOfMatchContainer = itemView.findViewById(R.id.player_of_match_container);
        playerOfMatchName = (TextView) playerOfMatchContainer.findViewById(R.id.packages_header_text);
        playerOfMatchView = (MostValuablePlayerView) playerOfMatchContainer.findViewById(R.id.most_valuable_player_view);
        playerOfMatchLoader =
                (LoadableView) playerOfMatchContainer.findViewById(R.id.player_of_match_loadable);
        playerOfMatchRole = (TextView) playerOfMatchContainer.findViewById(R.id.role);
    }

    @Override
    protected final void updateView() {
        // Re-register the player-of-match loader only when its data source changed
        final LoadableView loader = this.playerOfMatchLoader;
        if (matchData.owner.match.source != loader.dataState) {
            // The observer is moved from the old source to the new one only while the loader is
            // attached. A detached loader therefore stays unregistered, and an attached one is
            // never left on a stale source.
            if (loader.dataState != null && loader.attached) {
                loader.dataState.removeItemListener(loader.dataObserver);
            }
            loader.dataState = matchData.owner.match.source;
            if (loader.dataState != null && loader.attached) {
                loader.dataState.addItemListener(loader.dataObserver);
            }
            // The loader's displayed state is refreshed once per source change, not on every
            // update.
            loader.updateDisplayedState();
        }
        // Top view
        bindDetailsView();
        // While the holder is attached, a change of value here invokes toggleListener. That
        // listener writes to the model only when the active flag differs.
        followSwitch.setChecked(matchData.owner.match.isActive());
        final Long gameStart = matchData.owner.match.startTime;
        String gameDate;
        // A null start time clears the text. Otherwise the epoch milliseconds are formatted with
        // English month abbreviations, a 24-hour clock and the device's default time zone.
        if (gameStart == null) {
            gameDate = null;
        } else {
            Date date = new Date(gameStart.longValue());
            gameDate = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(date);
        }
        startDateText.setText(gameDate);
        statusText.setText(matchData.owner.match.resultText);

        // Each of the three statuses shows exactly one of the countdown, live-stats and
        // player-of-match sections and hides the other two. Any other status leaves visibility as
        // it was.
        switch (matchData.owner.match.status) {
            case NOT_STARTED: {
                playerOfMatchContainer.setVisibility(View.GONE);
                startsInContainer.setVisibility(View.VISIBLE);
                startsInView.setVisibility(View.VISIBLE);
                statsContainer.setVisibility(View.GONE);
                final GameStartsInView startsInView = this.startsInView;
                final Long startTime = matchData.owner.match.startTime;
                // Without a start time both countdown lines are cleared. Otherwise DateFormatter
                // builds them, with the time formatted against the view's context.
                if (startTime == null) {
                    startsInView.dateText.setText(null);
                    startsInView.timeText.setText(null);
                } else {
                    startsInView.dateText.setText(DateFormatter.formatStartDate(startTime));
                    startsInView.timeText.setText(DateFormatter.formatStartTime(startTime, startsInView.getContext()));
                }
                break;
            }
            case STARTED:
                playerOfMatchContainer.setVisibility(View.GONE);
                startsInView.setVisibility(View.GONE);
                startsInContainer.setVisibility(View.GONE);
                statsContainer.setVisibility(View.VISIBLE);
                updateStats();
                break;
            case COMPLETED: {
                playerOfMatchContainer.setVisibility(View.VISIBLE);
                startsInView.setVisibility(View.GONE);
                statsContainer.setVisibility(View.GONE);
                startsInContainer.setVisibility(View.GONE);
                // The player-of-match panel is filled from the match date, the source's state and
                // the source's key.
                playerOfMatchName.setText(matchData.owner.match.date);
                playerOfMatchView.bindPlayer(matchData.owner.match.source.state);
                playerOfMatchRole.setText(matchData.owner.match.source.matchKey);
            }
            // no break
            default:
        }

        // This runs for every status, so the stats views hold current text even while the stats
        // section is hidden.
        updateStats();
    }

    /**
     * Chooses the team-header indicator, then binds the title and both teams. Only a started match
     * can point at a side: LEFT when the weather entry's id equals team A's id, RIGHT for any
     * other non-null id, and NONE when weather or its id is null. Every other status gets NONE.
     */
    private void bindDetailsView() {
        final GeneralTeamDetailsView detailsView = this.teamDetails;
        final MatchInfo entry = matchData.owner.match;
        switch (entry.status) {
            case STARTED: {
                String winnerId;
                if (entry.weather != null) {
                    winnerId = entry.weather.id;
                } else {
                    winnerId = null;
                }
                if (winnerId == null) {
                    detailsView.setState(IndicatorPosition.NONE);
                    break;
                }
                if (winnerId.equals(entry.teamA.id)) {
                    detailsView.setState(IndicatorPosition.LEFT);
                    break;
                }
                detailsView.setState(IndicatorPosition.RIGHT);
                break;
            }
            default:
                detailsView.setState(IndicatorPosition.NONE);
                break;
        }

        // The title and both team rows are bound for every status, each team with its lineup and a
        // lineup text built by DateFormatter.
        detailsView.titleView.setText(entry.homeTeam);
        detailsView.teamOneView.bind(entry.teamA, entry.lineup1, DateFormatter.formatTeamOneLineup(entry));
        detailsView.teamTwoView.bind(entry.teamB, entry.lineup2, DateFormatter.formatTeamTwoLineup(entry));
    }

    @Override
    public final void bind(Object data) {
        // Only stores the item; the views are filled in updateView.
        super.bind(data);
        matchData = (OverviewItem) data;
    }

    /**
     * Fills the live-stats section from the match highlights and from the overview item's player
     * and over lists. Null highlight fields fall back to the loading or not-available strings,
     * missing players hide their slots and missing overs blank their lines.
     */
    private void updateStats() {
        final OverviewItem matchData = this.matchData;
        final Context context = itemView.getContext();

        LivePartnership partnership = matchData.owner.match.highlights.partnership;
        // Without a partnership the line shows the loading text. Otherwise the seven partnership
        // values fill the short-commentary string in the order listed.
        inningsOneText.setText(partnership == null ?
                context.getString(R.string.cricket_hub_loading) :
                context.getString(R.string.cricket_hub_short_commentary_1, partnership.strikerName,
                        partnership.nonStrikerName, partnership.runRate, partnership.oversBalls, partnership.strikerRuns,
                        partnership.nonStrikerRuns, partnership.runs));
        // The run rate and the required rate are shown in the two team-name views, each falling
        // back to the not-available string when null.
        String firstTeamName = matchData.owner.match.highlights.runRate;
        teamOneNameText.setText(firstTeamName == null ? context.getString(R.string.cricket_hub_not_available) : firstTeamName);
        String secondTeamName = matchData.owner.match.highlights.requiredRate;
        teamTwoNameText.setText(secondTeamName == null ? context.getString(R.string.cricket_hub_not_available) : secondTeamName);
        MatchStatsBinder matchBinder = matchData.owner;
        TextView scoreText = summaryText;
        // Builds the summary line as the last wicket, then three spaces and the last batsman. With
        // only a last batsman the line starts with those spaces; with neither value it is empty.
        StringBuilder dateText = new StringBuilder();
        String debutTime = matchBinder.match.highlights.lastWicket;
        if (debutTime != null) {
            dateText.append(context.getString(R.string.cricket_hub_last_wicket, debutTime));
        }
        String summary = matchBinder.match.highlights.lastBatsman;
        if (summary != null) {
            dateText.append("   ").append(context.getString(R.string.cricket_hub_last_batsman, summary));
        }
        scoreText.setText(dateText.toString());
        bindBatsman(topBatsmanOne, matchData.getFirstBatsman());
        bindBatsman(topBatsmanTwo, matchData.getSecondBatsman());
        bindBowler(topBowlerOne, matchData.getFirstBowler());
        bindBowler(topBowlerTwo, matchData.getSecondBowler());

        // Up to three recent overs fill the three over lines in list order, and a line without an
        // over gets empty text. For example, two overs leave the third line blank.
        List<NameList> recentBallsList = matchData.getRecentOvers();
        bindOvers(oversTextOne, recentBallsList.size() > 0 ? recentBallsList.get(0) : null);
        bindOvers(oversTextTwo, recentBallsList.size() > 1 ? recentBallsList.get(1) : null);
        bindOvers(oversTextThree, recentBallsList.size() > 2 ? recentBallsList.get(2) : null);
    }

    /**
     * Turns over entries into a spaced ball sequence. Each entry is split on semicolons into
     * balls, and each ball is split on commas. Balls starting with b, e or r show their number, or
     * a bullet for zero, plus any suffix; w shows W; any other ball is copied as it is. For
     * example, the entry r4,lb;b0;w becomes " 4lb • W ".
     */
    private static void bindOvers(TextView textView, NameList oversResponse) {
        String overText;

        // A null over gives empty text with no trailing space.
        if (oversResponse == null) {
            overText = "";
        } else {
            overText = "";
            Iterator iterator = oversResponse.getItems().iterator();

            while (iterator.hasNext()) {
                String current = (String) iterator.next();
                String[] balls = current.split(";");
                int count = balls.length;

                for (int index = 0; index < count; ++index) {
                    String single = balls[index];

                    // Every ball is preceded by one space, and one final space follows all the
                    // entries.
                    overText = overText + " ";

                    // An empty ball fails at substring and a non-numeric number fails in
                    // Integer.valueOf. Both are caught and shown as a question mark, so an empty
                    // entry string still yields " ? ".
                    try {
                        String[] e = single.split(",");
                        switch (e[0].substring(0, 1)) {
                            case "b":
                            case "e":
                            case "r":
                                int num = Integer.valueOf(e[0].substring(1));
                                if (num == 0) {
                                    overText += "•";
                                } else {
                                    overText += num;
                                    if (e.length > 1) {
                                        overText += e[1];
                                    }
                                }
                                break;
                            case "w":
                                overText += "W";
                                break;
                            default:
                                overText = overText + single;
                        }
                    } catch (Exception ex) {
                        overText = overText + "?";
                    }
                }
            }
            overText += " ";
        }
        textView.setText(overText);
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // The switch listener is set only while the holder is attached. updateView calls made
        // while detached therefore change the switch without touching the model.
        followSwitch.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        followSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * A missing player makes the view INVISIBLE rather than GONE, so its space stays reserved and
     * the other rows keep their positions.
     */
    private static void bindBatsman(BatsmanStatsView view, ScoreState batsman) {
        if (batsman == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.bindStats(batsman);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void bindBowler(BowlerStatsView bowlerView, BattingRecord playerInfo) {
        if (playerInfo == null) {
            bowlerView.setVisibility(View.INVISIBLE);
        } else {
            bowlerView.bindBowlerStats(playerInfo);
            bowlerView.setVisibility(View.VISIBLE);
        }
    }

}
