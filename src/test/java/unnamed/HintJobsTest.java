package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Hints: a requested hint shows, counts as shown after a second, and is not shown again once dismissed. */
@RunWith(ProcessStartRunner.class)
public class HintJobsTest {
    @Test
    public void aHintShowsOnceAndNotAgainAfterItIsDismissed() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        // The browser screen is where hints show (HomeHintRequester asks for this one on tablets).
        HintManager manager = AppServices.getHintManager();
        assertEquals(activity, manager.activity);
        Hint2 hint = manager.getHint(HintType.HOME_BUTTON);

        EventBus.post(new HintRequest(HintType.HOME_BUTTON));
        assertTrue(hint.isShowing());
        // The hint's timer starts once its window is attached (the first frame): a second after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, AppServices.getSharedPreferences(PrefsKey.HINTS).getInt(HintType.HOME_BUTTON.getCountKey(), 0));

        hint.hideNow();
        EventBus.post(new HintRequest(HintType.HOME_BUTTON));
        assertFalse(hint.isShowing());
    }
}
