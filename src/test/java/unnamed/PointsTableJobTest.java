package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/** The season's standings card in the hub opens the points table. */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PointsTableJobTest extends CricketHubRun {
    @Test
    public void pointsTableShowsTheSeasonsStandings() throws Exception {
        open("opera://hub/cricket");
        View decor = activity.getWindow().getDecorView();
        await(() -> shownTexts(decor).contains("Match 3, T20 League 2026"));
        // The season's standings card below the matches, its leaders first.
        await(() -> rows(shownList(R.id.cricket_hub_category)).contains(Arrays.asList(
                "Standings", "1", "Bangalore", "4", "2", "Chennai", "2", "3", "Mumbai", "0", "Full table")));
        withText(decor, "Full table").performClick();
        await(() -> shownList(R.id.recycleView) != null);
        assertEquals(Arrays.asList(Arrays.asList("Team", "M", "W", "L", "T", "NR", "Pts", "NRR"),
                Arrays.asList("Bangalore", "2", "2", "0", "0", "0", "4", "0.85"),
                Arrays.asList("Chennai", "2", "1", "1", "0", "0", "2", "0.12"),
                Arrays.asList("Mumbai", "2", "0", "2", "0", "0", "0", "-0.91")), rows(shownList(R.id.recycleView)));
    }
}
