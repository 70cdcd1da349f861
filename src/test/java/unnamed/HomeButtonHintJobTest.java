package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * A new install on a tablet allows hints from its first start, so a session start on the browser
 * screen shows the home-button hint.
 */
@RunWith(ProcessStartRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp")
public class HomeButtonHintJobTest {
    @Test
    public void aNewInstallOnATabletShowsTheHomeButtonHint() {
        ProgramStart.openMainScreen();
        // The session starts once the first resume has settled (SessionLifecycle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AppServices.getHintManager().activeHints.get(HintType.HOME_BUTTON).isShowing());
    }
}
