package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/** A match opens from the hub with its commentary and scorecard. */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CricketMatchJobTest extends CricketHubRun {
    @Test
    public void matchOpensWithItsScorecardAndCommentary() throws Exception {
        open("opera://hub/cricket");
        View decor = activity.getWindow().getDecorView();
        await(() -> shownTexts(decor).contains("Match 3, T20 League 2026"));
        // A tap on the live match's row.
        RecyclerView hub = shownList(R.id.cricket_hub_category);
        int row = 0;
        while (!rows(hub).get(row).contains("Match 3, T20 League 2026")) {
            row++;
        }
        rows(hub);
        hub.scrollToPosition(row);
        hub.layout(0, 0, 480, 800);
        hub.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The full card arrives: the live partnership shows on the overview page.
        await(() -> shownTexts(decor).contains("Partnership: Dhoni 45, Jadeja 30 — 75 runs in 8.2 overs (RR 9.00)"));
        assertTrue(shownTexts(decor).containsAll(Arrays.asList("MI v CSK", "Live", "Overview", "Scorecard",
                "Mumbai vs Chennai, Match 3")));

        // The overview page ends with the commentary, latest ball first.
        ViewGroup pager = activity.findViewById(R.id.match_pager);
        List<List<String>> overview = rows(page(pager, 0));
        assertEquals(Arrays.asList(Arrays.asList("14.4", "Dhoni pulls Bumrah for six"),
                Arrays.asList("3.2", "Rohit lofts Jadeja over long on for six")),
                overview.subList(overview.size() - 2, overview.size()));
        // The scorecard page: each side's total, batters and bowlers.
        List<List<String>> card = rows(page(pager, 1));
        assertTrue(card.contains(Arrays.asList("Mumbai 170/5 in 20.0")));
        assertTrue(card.contains(Arrays.asList("Rohit Sharma\nc Dhoni b Jadeja", "62", "40", "6", "3", "155.00")));
        assertTrue(card.contains(Arrays.asList("Chennai 120/2 in 15.0")));
        assertTrue(card.contains(Arrays.asList("MS Dhoni\nnot out", "45", "28", "3", "3", "160.70")));
        assertTrue(card.contains(Arrays.asList("Ravindra Jadeja\nnot out", "30", "22", "2", "1", "136.40")));
        assertTrue(card.contains(Arrays.asList("Jasprit Bumrah", "Bumrah", "3.0", "0", "20", "1", "6.67")));
        // A line in the divider colour under the batsman and bowler rows.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        page(pager, 1).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertTrue(drawn.getLinePaintHistoryCount() > 0);
        assertEquals(activity.getColor(R.color.stats_row_divider), drawn.getDrawnLine(0).paint.getColor());
    }

    /** A live match whose innings has no finished over yet (no recent overs) still gets its scorecard. */
    @Test
    public void matchWithoutRecentOversOpensWithItsScorecard() throws Exception {
        JSONArray cards = ReflectionHelpers.getField(server, "cards");
        cards.getJSONObject(0).getJSONObject("now").remove("recent_overs_str");
        open("opera://hub/cricket");
        await(() -> shownTexts(activity.getWindow().getDecorView()).contains("Match 3, T20 League 2026"));
        RecyclerView hub = shownList(R.id.cricket_hub_category);
        int row = 0;
        while (!rows(hub).get(row).contains("Match 3, T20 League 2026")) {
            row++;
        }
        hub.scrollToPosition(row);
        hub.layout(0, 0, 480, 800);
        hub.findViewHolderForAdapterPosition(row).itemView.performClick();
        await(() -> shownTexts(activity.getWindow().getDecorView()).contains("Partnership: Dhoni 45, Jadeja 30 — 75 runs in 8.2 overs (RR 9.00)"));
        await(() -> rows(page(activity.findViewById(R.id.match_pager), 1)).contains(Arrays.asList("Mumbai 170/5 in 20.0")));
    }
}
