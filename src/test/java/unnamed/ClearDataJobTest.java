package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** Clear data from the settings root empties the browsing history and the cookies. */
@RunWith(ProcessStartRunner.class)
public class ClearDataJobTest {
    private BrowserActivity activity;

    @Before
    public void openSettingsFromMainScreen() {
        activity = SettingsScreens.open();
    }

    @Test
    public void clearDataEmptiesHistoryAndCookies() {
        FileHistoryManager.getInstance().add("Example", "http://www.example.com/", "http://www.example.com/");
        CookieManager.getInstance().setCookie("http://www.example.com/", "visit=1");
        assertEquals(1, FileHistoryManager.getInstance().getEntries().size());
        SettingsScreens.click(activity, R.bool.settings_clear_data);
        Dialog dialog = SettingsScreens.dialog(activity);
        ((CheckBox) dialog.findViewById(R.bool.clear_data_history)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.bool.clear_data_cookies)).setChecked(true);
        ((DialogInterface.OnClickListener) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        ProgramStart.idle();
        assertTrue(FileHistoryManager.getInstance().getEntries().isEmpty());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clearingPermissionsAfterRecreationShowsTheNewInstallationId() {
        // The dialog stays open while the screen is recreated (a rotation, say).
        SettingsScreens.click(activity, R.bool.settings_clear_data);
        activity.recreate();
        ProgramStart.idle();
        BrowserActivity recreated = ReflectionHelpers.getStaticField(BrowserActivity.class, "current");
        Dialog dialog = SettingsScreens.dialog(recreated);
        ((CheckBox) dialog.findViewById(R.bool.clear_data_permissions)).setChecked(true);
        ((DialogInterface.OnClickListener) dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        String id = AppEnvironment.getSettingsManager().getString("installation_id");
        TextView shown = (TextView) recreated.findViewById(R.bool.settings_installation_id);
        assertTrue(shown.getText().toString().endsWith(id));
    }
}
