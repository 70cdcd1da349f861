package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The hub's notification settings: the cricket bar's switch turns the bar on and off, and its
 * fixtures row lists the upcoming matches to follow.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CricketNotificationsJobTest extends CricketHubRun {
    @Test
    public void barSwitchTurnsTheBarOnAndOffAndFixturesListTheUpcomingMatch() throws Exception {
        open("opera://hub/cricket");
        View decor = activity.getWindow().getDecorView();
        await(() -> shownTexts(decor).contains("Match 3, T20 League 2026"));
        withText(decor, "Notifications").performClick();
        ProgramStart.idle();
        SwitchCompat bar = (SwitchCompat) activity.findViewById(R.bool.cricket_bar_switch);
        assertFalse(bar.isChecked());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        bar.performClick();
        ProgramStart.idle();
        assertEquals(CricketBarService.class.getName(),
                CricketBarJobTest.nextBarService(app, false).getComponent().getClassName());
        bar.performClick();
        ProgramStart.idle();
        assertEquals(CricketBarService.class.getName(),
                CricketBarJobTest.nextBarService(app, true).getComponent().getClassName());
        assertFalse(ContentHub.get(activity).getSettings().getCricketBarPrefs().isEnabled());

        // The fixtures: only the upcoming match (csk v rcb), under its day.
        ((View) withText(decor, "Match notifications").getParent()).performClick();
        List<List<String>> fixtures = hubRows(R.id.recycler_view);
        assertEquals(4, fixtures.size());
        assertTrue(fixtures.get(2).get(0), fixtures.get(2).get(0).startsWith("Tomorrow"));
        assertEquals(asList("csk", "rcb"), fixtures.get(3));
    }
}
