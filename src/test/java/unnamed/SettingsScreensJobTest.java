package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Each row of the settings root, opened from the main screen, opens its settings screen; back
 * returns. The help row opens the help page.
 */
@RunWith(ProcessStartRunner.class)
public class SettingsScreensJobTest {
    private BrowserActivity activity;

    @Before
    public void openSettingsFromMainScreen() {
        activity = SettingsScreens.open();
    }

    @Test
    public void eachSettingsScreenOpensFromSettings() {
        int[] rows = {R.bool.data_saving_settings, R.bool.news_layout_item, R.bool.privacy_settings,
                R.bool.data_settings, R.bool.browsing_settings};
        Class<?>[] screens = {DataSavingsFragment.class, StartPageSettingsFragment.class,
                PrivacySettingsFragment.class, DownloadSettingsFragment.class, SettingsDetailFragment.class};
        for (int i = 0; i < rows.length; i++) {
            SettingsScreens.click(activity, rows[i]);
            assertEquals(screens[i], SettingsScreens.top(activity).getClass());
            assertTrue(screens[i].getSimpleName(), SettingsScreens.top(activity).getView().isShown());
            activity.onBackPressed();
            ProgramStart.idle();
            assertEquals(AboutSettingsFragment.class, SettingsScreens.top(activity).getClass());
        }
        // The help row opens the help page, which the usage statistics keep.
        SettingsScreens.click(activity, R.bool.settings_help);
        assertEquals(FaqOpener.HELP_URL, OspStatsProvider.instance.getCounters2().getHelpRecords().get(0).getField(0));
    }
}
