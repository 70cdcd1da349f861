package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSettings;

/** Night mode switched in its dialog (long press on the main menu's night mode button) reaches the dialog's settings listener; its brightness bar reaches the screen's dimmer. */
@RunWith(ProcessStartRunner.class)
public class NightModeJobTest {

    @Test
    public void switchedNightModeEnablesTheControlsItRules() {
        ShadowSettings.setCanDrawOverlays(true);
        BrowserActivity activity = ProgramStart.openMainScreen();
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_night_mode).performLongClick();
        ProgramStart.idle();
        View dialog = ((NightModeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        View sunset = dialog.findViewById(R.id.sunset_mode_switch);
        assertFalse(sunset.isEnabled());

        dialog.findViewById(R.id.night_mode_switch).performClick();
        ProgramStart.idle();
        assertTrue(AppEnvironment.getSettingsManager().getBoolean("night_mode"));
        assertTrue(sunset.isEnabled());
        SeekBar brightness = (SeekBar) dialog.findViewById(R.id.night_mode_brightness);
        assertTrue(brightness.isEnabled());

        brightness.setProgress(brightness.getMax());
        ProgramStart.idle();
        assertEquals(0.5f, activity.nightMode.overlay.brightness, 0.001f);
    }
}
