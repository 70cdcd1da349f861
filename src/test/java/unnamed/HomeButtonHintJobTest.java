package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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
        BubbleHint hint = (BubbleHint) AppServices.getHintManager().activeHints.get(HintType.HOME_BUTTON);
        assertTrue(hint.isShowing());
        // Titled with its own text, not the resource that aapt put at its number by chance.
        assertEquals(hint.activity.getString(R.string.home_button_hint_title),
                ((TextView) hint.view.findViewById(R.id.hint_text)).getText().toString());
    }
}
