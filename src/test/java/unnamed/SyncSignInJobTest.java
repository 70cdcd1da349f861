package unnamed;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The sync sign-in from the program's start: the main menu's sign-in entry opens the sign-in
 * screen, which offers its providers' buttons. (The providers list behind them, SyncAccountsDialog,
 * still lacks the resources its ProviderInfo ids name: see CORE-NOTES, round 3 jobs — jfav.)
 */
@RunWith(ProcessStartRunner.class)
public class SyncSignInJobTest {
    @Test
    public void signInScreenShowsItsProviders() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        // What the main menu's sync entry does when signed out.
        IoUtils.showSyncScreen((String) null, false);
        ProgramStart.idle();

        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof SyncLoginFragment;
        }
        assertTrue(shown);
        assertTrue(activity.findViewById(R.id.sign_in_google_button).isShown());
        assertTrue(activity.findViewById(R.id.sign_in_facebook_button).isShown());
    }
}
