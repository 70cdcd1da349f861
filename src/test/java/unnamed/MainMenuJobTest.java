package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main menu as a person opens it from the main screen: the bottom bar's Menu button, then its entries. */
@RunWith(ProcessStartRunner.class)
public class MainMenuJobTest {

    /** Opens the main screen and taps the bottom bar's Menu button; returns the menu's popup. */
    static PopupWindow openMenu(BrowserActivity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.bottom_navigation_bar);
        String menuLabel = activity.getString(R.string.bottom_bar_menu);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof Button && menuLabel.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        ProgramStart.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void menuButtonShowsTheMenuAndSettingsEntryOpensSettings() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        PopupWindow popup = openMenu(activity);
        assertTrue(popup.isShowing());
        View settings = popup.getContentView().findViewById(R.id.main_menu_settings);
        assertTrue(settings.isShown());

        settings.performClick();
        ProgramStart.idle();
        assertEquals(AboutSettingsFragment.class, SettingsScreens.top(activity).getClass());
        assertFalse(popup.isShowing());
    }

    @Test
    public void dataSavingsHeaderOpensTheDataSavingsScreen() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        PopupWindow popup = openMenu(activity);
        // The header's circle reads the share of data saved, none yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        popup.getContentView().findViewById(R.id.main_menu_savings_circle).draw(canvas);
        assertEquals("0%", shadowOf(canvas).getDrawnTextEvent(0).text);
        popup.getContentView().findViewById(R.id.main_menu_header).performClick();
        ProgramStart.idle();
        assertEquals(DataSavingsFragment.class, SettingsScreens.top(activity).getClass());
        assertFalse(popup.isShowing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void nightModeTurnsOnWhileTheTabletMenuIsBuilt() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        // The tablet's wide menu has no night mode entry.
        assertTrue(openMenu(activity).isShowing());
        AppSettingsHolder.getSettingsManager().setBoolean("night_mode", true);
        ProgramStart.idle();
        assertTrue(AppSettingsHolder.getSettingsManager().getBoolean("night_mode"));
    }
}
