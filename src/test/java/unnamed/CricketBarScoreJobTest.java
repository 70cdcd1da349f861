package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

/** The cricket bar notification shows the live score while enabled and goes when disabled. */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CricketBarScoreJobTest extends CricketHubRun {
    @Test
    public void cricketBarShowsTheLiveScoreWhileEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentHub.get(activity).getCardSettings().getBar().setEnabled(true);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!CricketBarService.class.getName().equals(started.getComponent().getClassName()));
        // The system creates the started service; it loads the schedule and the live match's card.
        ServiceController<CricketBarService> bar = Robolectric.buildService(CricketBarService.class, started)
                .create().startCommand(0, 1);
        await(() -> barTexts(bar.get()).contains("120/2 in 15.0"));
        assertEquals(Arrays.asList("MI", "170/5 in 20.0", "CSK", "120/2 in 15.0", "LIVE"), barTexts(bar.get()));

        ContentHub.get(activity).getCardSettings().getBar().setEnabled(false);
        Intent stopped;
        do {
            stopped = shadowOf(app).getNextStoppedService();
        } while (!CricketBarService.class.getName().equals(stopped.getComponent().getClassName()));
        bar.destroy();
        assertTrue(shadowOf(bar.get()).isForegroundStopped());
        assertTrue(shadowOf(bar.get()).getNotificationShouldRemoved());
    }
}
