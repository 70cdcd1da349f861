package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The rate prompt from the program's start: with a store app and 10 ads blocked, the 75th page
 * load shows it (the usage statistics count it); once answered, later pages don't show it again.
 */
@RunWith(ProcessStartRunner.class)
public class RatePromptJobTest {
    @Test
    public void promptShowsAfterItsConditionsAndNotAgainAfterAnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        // Someone who has loaded 73 pages, with 12 ads blocked; the start page is the 74th.
        AppContext.getPreferences(PreferenceCategory.OBML_STATS).edit().putInt("TOTAL_PAGE_LOADS", 73).apply();
        AppServices.getSharedPreferences(PrefsKey.TURBO).edit().putInt("ads_blocked", 12).apply();
        BrowserActivity activity = ProgramStart.openMainScreen();
        assertNull(activity.getBackStack().findFragmentByTag("dialog"));
        long shown = OspStatsProvider.instance.getCounters().get(45);

        StatsJobTest.enter(activity, "http://www.example.com/page");
        Fragment prompt = activity.getBackStack().findFragmentByTag("dialog");
        assertTrue(prompt instanceof RateLaterDialog);
        assertEquals(shown + 1, OspStatsProvider.instance.getCounters().get(45));
        assertEquals(75, AppContext.getPreferences(PreferenceCategory.OBML_STATS).getInt("TOTAL_PAGE_LOADS", 0));

        ((RateLaterDialog) prompt).getDialog().findViewById(R.id.negative_btn).performClick();
        ProgramStart.idle();
        assertNull(activity.getBackStack().findFragmentByTag("dialog"));
        // The closed dialog gives the window back its resize mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);

        StatsJobTest.enter(activity, "http://www.example.com/other");
        assertNull(activity.getBackStack().findFragmentByTag("dialog"));
    }
}
