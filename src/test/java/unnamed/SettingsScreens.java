package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Settings job tests' steps: settings opened from the main screen, rows clicked, the shown screen. */
final class SettingsScreens {
    private SettingsScreens() {
    }

    /** The main screen as the launcher opens it, then settings from the main menu's entry. */
    static BrowserActivity open() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_settings).performClick();
        ProgramStart.idle();
        assertEquals(AboutSettingsFragment.class, top(activity).getClass());
        return activity;
    }

    static Fragment top(BrowserActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment last = null;
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded()) {
                last = f;
            }
        }
        return last;
    }

    static void click(BrowserActivity activity, int id) {
        activity.findViewById(id).performClick();
        ProgramStart.idle();
    }

    static Dialog dialog(BrowserActivity activity) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }
}
