package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The sync sign-in from the program's start: the settings screen's sync row opens the sign-in
 * screen, whose sign-in button lists the providers; the Opera provider's sign-in page hands its
 * token to the (stand-in) account, the account screen follows (the statistics count the change),
 * and the synced screens open.
 */
@RunWith(ProcessStartRunner.class)
public class SyncSignInJobTest {
    private BrowserActivity activity;

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void signInScreenListsProvidersAndSignsInToTheSyncedScreens() {
        activity = ProgramStart.openMainScreen();
        // Settings (from the main menu), then its sync status row.
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_settings).performClick();
        ProgramStart.idle();
        SettingsScreens.top(activity).getView().findViewById(R.bool.settings_sync_status).performClick();
        ProgramStart.idle();
        assertNotNull(shown(SyncLoginFragment.class));
        assertTrue(activity.findViewById(R.id.sign_in_facebook_button).isShown());

        activity.findViewById(R.id.sign_in_google_button).performClick();
        ProgramStart.idle();
        RecyclerView list = (RecyclerView) shown(SyncAccountsDialog.class).getView().findViewById(R.id.recycler_view);
        List<String> providers = new ArrayList<>();
        View opera = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.label);
            providers.add(label.getText().toString());
            if ("Opera".equals(label.getText().toString())) {
                opera = label;
            }
        }
        assertEquals("[Google, Facebook, Twitter, VK, Opera]", providers.toString());

        // The Opera sign-in page; the account server ends it with a redirect that carries the token.
        opera.performClick();
        ProgramStart.idle();
        WebView page = shown(SyncLoginFragment.class).webViewHolder.adView;
        String loginPage = shadowOf(page).getLastLoadedUrl();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, loginPage + "#token=t1&username=jo"));
        ProgramStart.idle();
        assertTrue(SyncManager.isLoggedIn());
        assertNotNull(shown(ProviderFragment.class));
        // The usage statistics keep the sync engine's new status (1, signed in).
        assertEquals(Integer.valueOf(1), OspStatsProvider.instance.getSearchSessionCounter().getField(18));
        // The usage statistics count the change of the sync state.
        assertEquals(1, OspStatsProvider.instance.getCounters().get(5));

        // The synced screens: the stand-in syncs no other device, so each shows its empty state.
        // The main menu's synced-tabs entry once signed in:
        SyncedTabsFragment.registerEventBus();
        ProgramStart.idle();
        assertTrue(shows(shown(SyncedTabsFragment.class).getView(), R.string.synced_tabs_are_empty_title));
        // A pushed "show synced favorites" notification:
        new ShowUiAction(6).shouldShowUi();
        ProgramStart.idle();
        assertTrue(shows(shown(SyncedFavoritesFragment.class).getView(), R.string.synced_favorites_are_empty_title));

        // A pushed invalidation, as InvalidationHandler queues it, is handed on when the task runs,
        // not queued again for a next run.
        SyncTask task = AppServices.getSyncManager().syncTask;
        task.pendingTokens = new ArrayList<>(Collections.singletonList("[]"));
        task.hasPendingTokens = true;
        task.run();
        assertFalse(task.hasPendingTokens);
    }

    private boolean shows(View view, int text) {
        if (view instanceof TextView) {
            return view.isShown() && activity.getString(text).contentEquals(((TextView) view).getText());
        }
        boolean found = false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found |= shows(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }
}
