package unnamed;

import static org.junit.Assert.assertTrue;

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
        // What the feed's autoplay listener posts once the start page settles (AutoplayReadyListener).
        EventBus2.post(new SessionEvent(true));
        ProgramStart.idle();
        assertTrue(AppServices.getHintManager().activeHints.get(HintType.HOME_BUTTON).isShowing());
    }
}
