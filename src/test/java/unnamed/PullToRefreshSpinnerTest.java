package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.opera.android.custom_views.PullSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshSpinnerTest {

    @Test
    public void pullPastTopIsAbsorbedUntilThresholdAndGivenBack() {
        PullSpinner spinner = new PullSpinner(RuntimeEnvironment.getApplication());
        int threshold = Math.round(64 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);

        // Not pulling: every scroll goes to the page.
        assertEquals(-30, spinner.consumePull(-30));

        spinner.setState(PullSpinner.STATE_PULLING);
        assertEquals(0, spinner.consumePull(-(threshold - 1)));
        assertFalse(spinner.isPastThreshold());
        assertEquals(0, spinner.consumePull(-1));
        assertTrue(spinner.isPastThreshold());

        // Scrolling back down first takes back the pull, then scrolls the page.
        assertEquals(5, spinner.consumePull(threshold + 5));
        assertFalse(spinner.isPastThreshold());

        spinner.setPullEnabled(false);
        assertEquals(-10, spinner.consumePull(-10));
    }
}
