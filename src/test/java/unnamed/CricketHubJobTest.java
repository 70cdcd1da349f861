package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/** The hub lists the live and upcoming matches by date; its results hold the finished one. */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CricketHubJobTest extends CricketHubRun {
    @Test
    public void hubListsTheMatchesByDateAndResultsHoldTheFinished() throws Exception {
        open("opera://hub/cricket");
        View decor = activity.getWindow().getDecorView();
        await(() -> shownTexts(decor).contains("Match 3, T20 League 2026"));
        // Below the cricket bar card: live and upcoming matches, each day under its date.
        List<List<String>> hub = hubRows(R.id.cricket_hub_category);
        List<String> firsts = firstTexts(hub.subList(1, 5));
        assertTrue(firsts.get(0), firsts.get(0).startsWith("Today"));
        assertEquals("Match 3, T20 League 2026", firsts.get(1));
        assertTrue(hub.get(2).contains("Chennai need 51 runs in 30 balls"));
        assertTrue(firsts.get(2), firsts.get(2).startsWith("Tomorrow"));
        assertEquals("Match 4, T20 League 2026", firsts.get(3));
        assertTrue(hub.get(4).contains("Match starts tomorrow"));
        assertFalse(hub.toString().contains("Match 2"));

        // The hub's bar opens the results.
        withText(decor, "Results").performClick();
        List<List<String>> results = hubRows(R.id.cricket_results_category);
        assertEquals(2, results.size());
        assertTrue(results.get(0).get(0), results.get(0).get(0).startsWith("Yesterday"));
        assertEquals("Match 2, T20 League 2026", results.get(1).get(0));
        assertTrue(results.get(1).contains("Bangalore won by 12 runs"));
    }
}
