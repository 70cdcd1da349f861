package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The privacy settings' reset row closes the overlays; the usage statistics count it (33). */
@RunWith(ProcessStartRunner.class)
public class PrivacyResetJobTest {

    @Test
    public void privacyResetIsCounted() {
        BrowserActivity activity = SettingsScreens.open();
        SettingsScreens.click(activity, R.bool.privacy_settings);
        long before = OspStatsProvider.instance.getCounters().get(33);

        SettingsScreens.click(activity, R.bool.privacy_reset);

        assertEquals(before + 1, OspStatsProvider.instance.getCounters().get(33));
    }
}
