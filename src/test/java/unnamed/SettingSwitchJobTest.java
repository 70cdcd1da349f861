package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;

import com.opera.android.MiniActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A switched setting (privacy: cookies) is stored, applied to what it names, and kept after a restart. */
@RunWith(ProcessStartRunner.class)
public class SettingSwitchJobTest {
    private BrowserActivity activity;

    @Before
    public void openSettingsFromMainScreen() {
        activity = SettingsScreens.open();
    }

    @Test
    public void switchedCookieSettingIsKeptAndApplied() throws Exception {
        assertTrue(CookieManager.getInstance().acceptCookie());
        SettingsScreens.click(activity, R.bool.privacy_settings);
        SettingsScreens.click(activity, R.bool.privacy_cookies);
        SettingsScreens.dialog(activity).getWindow().getDecorView().findViewWithTag(CookieMode.DENY - 1).performClick();
        ProgramStart.idle();
        assertEquals(CookieMode.DENY - 1, AppEnvironment.getSettingsManager().getInt("accept_cookies"));
        assertFalse(CookieManager.getInstance().acceptCookie());

        // Kept on disk, and a new start of the browser screen applies it again.
        File stored = new File(activity.getApplicationInfo().dataDir, "shared_prefs/user_settings.xml");
        for (int i = 0; i < 100 && !(stored.exists() && read(stored).contains("name=\"accept_cookies\" value=\"1\"")); i++) {
            Thread.sleep(20);
        }
        assertTrue(read(stored).contains("name=\"accept_cookies\" value=\"1\""));
        CookieManager.getInstance().setAcceptCookie(true);
        Robolectric.buildActivity(MiniActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ProgramStart.idle();
        assertFalse(CookieManager.getInstance().acceptCookie());
    }

    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
