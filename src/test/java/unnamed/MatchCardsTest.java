package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hub's match cards: the match summary card (live stats, player of the match) and the remind button of a match row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchCardsTest {
    private static final RequestFactory REQUESTS = MatchDateGroupingTest.REQUESTS;

    private final List<Object[]> changes = new ArrayList<>();
    private final MatchListener listener = (match, active) -> changes.add(new Object[] {match, active});

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    private MatchInfo match(MatchStatus status, Long start, AfterMatchBasicStatsModel source) {
        return new MatchInfo(REQUESTS, listener, "m1", status, "India v Australia", "Australia tour of India", "k",
                "3rd ODI", new TeamData(REQUESTS, "ind"), new TeamData(REQUESTS, "aus"), start, "Mumbai", null,
                "India won by 5 runs", null, null, null, new Scorecard(REQUESTS, "m1"), null,
                source != null ? source : new AfterMatchBasicStatsModel(REQUESTS, "m1"),
                new Highlights(REQUESTS, "m1"), null, new CommentaryFeed(REQUESTS, "m1"), 0L, null);
    }

    private View summaryCard(MatchInfo match) {
        SimpleObservableList<Object> items = new SimpleObservableList<>();
        items.add(new OverviewItem(new MatchStatsBinder(match)));
        SummaryAdapter adapter = new SummaryAdapter(items);
        RecyclerHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.application), 1);
        adapter.onBindViewHolder(holder, 0);
        adapter.onViewAttachedToWindow(holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveCardShowsPartnershipRatesAndRecentOvers() {
        MatchInfo match = match(MatchStatus.STARTED, null, null);
        match.highlights.update("6.50", null, "Smith c Kohli b Ashwin (30b 4x4 1x6) SR: 120.0",
                new LivePartnership("Kohli", "Rohit", "7.10", "9.1", 40, 25, 65), "120-3 (Smith, 20.2 ov)",
                "Kohli", "Rohit", "Starc", 0L);
        NameList over = new NameList();
        over.add("r1;r0;w;b4,lb");
        match.highlights.recentOvers.add(over);

        View card = summaryCard(match);

        assertEquals("Partnership: Kohli 40, Rohit 25 — 65 runs in 9.1 overs (RR 7.10)",
                text(card, R.id.example_score_view));
        assertEquals("6.50", text(card, R.id.current_team_one));
        // No required rate in the first innings.
        assertEquals("N/A", text(card, R.id.current_team_two));
        assertEquals("Last wicket: 120-3 (Smith, 20.2 ov)   Last batsman: Smith c Kohli b Ashwin (30b 4x4 1x6) SR: 120.0",
                text(card, R.id.match_summary_text));
        assertEquals(" 1 • W 4lb ", text(card, R.id.overs_one));
        assertEquals("", text(card, R.id.overs_two));
        assertEquals(View.VISIBLE, card.findViewById(R.id.match_details_stats_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.player_of_match_container).getVisibility());
        assertEquals("India v Australia", text(card, 2131755509));
    }

    @Test
    public void completedCardShowsPlayerOfTheMatch() {
        MatchEvents player = new MatchEvents("Virat Kohli", "kohli", Collections.singletonList(new BallPair(82, 54, (byte) 0)),
                Collections.singletonList(new OverPair(7, 2, (byte) 0)),
                Arrays.asList(new CommentaryEvent(12, 1, "2.0", (byte) 0)), (byte) 0);
        MatchInfo match = match(MatchStatus.COMPLETED, null,
                new AfterMatchBasicStatsModel(REQUESTS, "m1", player, "Batsman", 0L));

        View card = summaryCard(match);

        assertEquals(View.VISIBLE, card.findViewById(R.id.player_of_match_container).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.match_details_stats_container).getVisibility());
        assertEquals("India won by 5 runs", text(card, R.id.packages_header_text));
        assertEquals("Virat Kohli", text(card, R.id.textview__player_name));
        assertEquals("82 runs (54 balls)", text(card, R.id.textview__player_primary_stats));
        assertEquals("7 fours, 2 sixes", text(card, R.id.textview__player_secondary_stats));
        assertEquals("1/12 (2.0 overs)", text(card, R.id.textview__player_tertiary_stats));
        assertEquals("Batsman", text(card, R.id.role));
    }

    @Test
    public void remindButtonAsksToFollowAnUpcomingMatchOnly() {
        MatchInfo upcoming = match(MatchStatus.NOT_STARTED, System.currentTimeMillis() + 3600_000L, null);
        CricketListAdapter adapter = new CricketListAdapter(new SimpleObservableList<Object>(), null);
        MatchViewHolder holder = (MatchViewHolder) adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.application), adapter.getItemType(new MatchRowItem(upcoming, null)));
        holder.bind(new MatchRowItem(upcoming, null));
        holder.onAttach();

        View remind = holder.itemView.findViewById(R.id.remind);
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertEquals("3rd ODI, Australia tour of India", text(holder.itemView, R.id.title));
        remind.performClick();
        assertEquals(1, changes.size());
        assertSame(upcoming, changes.get(0)[0]);
        assertEquals(Boolean.TRUE, changes.get(0)[1]);

        // Without a start time there is nothing to be reminded of: the click asks to stop following.
        MatchInfo undated = match(MatchStatus.NOT_STARTED, null, null);
        holder.onDetach();
        holder.bind(new MatchRowItem(undated, null));
        holder.onAttach();
        assertEquals(View.GONE, remind.getVisibility());
        remind.performClick();
        assertEquals(Boolean.FALSE, changes.get(1)[1]);
        assertTrue(changes.size() == 2);
    }

    @Test
    public void shownRowFollowsTheTeamsThatAMatchUpdateNames() {
        TeamData india = new TeamData(REQUESTS, "ind"), australia = new TeamData(REQUESTS, "aus");
        SquadData lineup1 = new SquadData(REQUESTS, "m1", "ind"), lineup2 = new SquadData(REQUESTS, "m1", "aus");
        MatchInfo match = new MatchInfo(REQUESTS, listener, "m1", MatchStatus.STARTED, null, null, null, null, india,
                australia, null, null, null, null, null, lineup1, lineup2, null, new BasicLiveMatchStatsModel(REQUESTS, "m1"),
                null, null, null, null, 0L, null);
        MatchRowItem row = new MatchRowItem(match, null);
        int[] refreshes = {0};
        row.addItemListener(item -> refreshes[0]++);
        row.startObserving();

        // The first team is named anew twice, then only the last one named refreshes the row.
        TeamData england = new TeamData(REQUESTS, "eng");
        match.update(MatchStatus.STARTED, null, null, null, null, new TeamData(REQUESTS, "nz"), australia, null, null,
                null, null, null, lineup1, lineup2, null, 0L);
        match.update(MatchStatus.STARTED, null, null, null, null, england, australia, null, null,
                null, null, null, lineup1, lineup2, null, 0L);
        int before = refreshes[0];
        india.updateNames("India", "IND", 0L);
        assertEquals(before, refreshes[0]);
        england.updateNames("England", "ENG", 0L);
        assertTrue(refreshes[0] > before);
    }
}
