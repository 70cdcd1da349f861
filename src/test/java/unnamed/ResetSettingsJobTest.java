package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.CheckBox;

import com.opera.android.settings.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Reset settings from the browsing settings screen restores what its checked box names to the defaults. */
@RunWith(ProcessStartRunner.class)
public class ResetSettingsJobTest {
    private BrowserActivity activity;

    @Before
    public void openSettingsFromMainScreen() {
        activity = SettingsScreens.open();
    }

    @Test
    public void resetSettingsRestoresDefaults() {
        SettingsManager settings = AppEnvironment.getSettingsManager();
        settings.putString("installation_id", "before-reset");
        settings.putString("geolocation_allow_list", "maps.example");
        CookieManager.getInstance().setCookie("https://maps.example/", "sid=1");
        SettingsScreens.click(activity, R.bool.browsing_settings);
        SettingsScreens.click(activity, R.id.menu_reset_data);
        Dialog dialog = SettingsScreens.dialog(activity);
        ((CheckBox) dialog.findViewById(R.id.settings_reset_sync_btn)).setChecked(true);
        ((DialogInterface.OnClickListener) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        ProgramStart.idle();
        assertNotEquals("before-reset", settings.getString("installation_id"));
        assertNull(settings.getString("geolocation_allow_list"));
        assertNull(CookieManager.getInstance().getCookie("https://maps.example/"));
        assertFalse(dialog.isShowing());
    }
}
