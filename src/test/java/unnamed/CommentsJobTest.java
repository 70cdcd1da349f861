package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Comments of a news article from the program's start (see NewsFeedJobTest for the backend): signed
 * in to sync (the news account is the sync account), an article opened from the feed gets the
 * comment bar; a comment written there reaches the backend and shows in the article's comment list
 * under the page, a reply from its row goes under it, liking it reaches the backend and shows the
 * count; another user's reply to it shows as a new message in the main menu; it can be reported, and
 * its author deletes it, both from the row's menu.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class CommentsJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void postedCommentShowsInTheArticlesListAndCanBeLiked() throws Exception {
        server = NewsFeedJobTest.startBackend();
        BrowserActivity activity = ProgramStart.openMainScreen();
        await(() -> shownTitles(activity).size() == 2);
        signIn(activity);
        // Back to the start page: the sign-in and settings screens close.
        while (activity.getSupportFragmentManager().popBackStackImmediate()) {
            ProgramStart.idle();
        }
        assertEquals(null, shown(activity, AboutSettingsFragment.class));
        View comments = activity.findViewById(R.id.comment_toolbar);
        assertTrue(!comments.isShown());

        currentList(activity).getChildAt(1).performClick();
        WebView page = ProgramStart.findWebView(activity.findViewById(R.bool.webview_container));
        await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/news/detail/n1?"));
        ProgramStart.hostLoads(page);
        await(comments::isShown);
        // The article's comments are asked for (none yet).
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/comment/latest?") && r.contains("nid=n1")));

        TextView editor = (TextView) comments.findViewById(R.id.comment_edit_text);
        editor.setText("What a race");
        comments.findViewById(R.id.comment_submit).performClick();
        RecyclerView list = (RecyclerView) ((View) page.getParent()).findViewById(R.id.article_comments);
        await(() -> row(list, "What a race") != null);
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/comment/post?") && r.contains("nid=n1")));

        // A reply from the comment's reply button goes to the backend under it and shows in the list.
        ProgramStart.idle();
        row(list, "What a race").findViewById(R.id.newsfeed_smart_discussion_info_one_layer_reply).performClick();
        editor.setText("Agreed");
        comments.findViewById(R.id.comment_submit).performClick();
        await(() -> row(list, "Agreed") != null);
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/comment/post?") && r.contains("parent_id=cm1")));

        // Liked in the list: the like reaches the backend for the posted comment, the row counts it.
        ProgramStart.idle();
        row(list, "What a race").findViewById(R.id.vote_count).performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.contains("/v1/comment/like?") && r.contains("act=like") && r.contains("cid=cm1")));
        await(() -> "1".contentEquals(((TextView) row(list, "What a race").findViewById(R.id.vote_count)).getText()));

        // Another user replies to it: the next poll of the user's comment messages (every 30 minutes)
        // counts it, and the main menu's account entry shows the new-messages mark.
        HttpURLConnection reply = (HttpURLConnection) new URL(server.baseUrl()
                + "/v1/comment/post?nid=n1&eid=e1&parent_id=cm1&root_id=cm1").openConnection();
        reply.setRequestMethod("POST");
        reply.setRequestProperty("authorization", "ann");
        reply.setDoOutput(true);
        reply.getOutputStream().write("{\"content\": \"Close finish\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, reply.getResponseCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /v1/comment/message?") && r.contains("user_id=jo")));
        ProgramStart.idle();
        PopupWindow menu = MainMenuJobTest.openMenu(activity);
        await(() -> menu.getContentView().findViewById(R.id.main_menu_account).findViewById(R.id.publisher_prompt_action).isShown());
        activity.onBackPressed();
        ProgramStart.idle();
        assertTrue(!menu.isShowing());

        // Reported from the row's menu with a reason picked in the report dialog: the report reaches the backend.
        row(list, "What a race").performClick();
        ProgramStart.idle();
        activity.findViewById(R.id.comment_menu_report).performClick();
        ProgramStart.idle();
        Dialog report = ShadowDialog.getLatestDialog();
        ((ViewGroup) report.findViewById(R.id.filter_list_layout)).getChildAt(0).performClick();
        assertTrue(report.findViewById(R.bool.opera_dialog_positive_button).performClick());
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /v1/comment/report?") && r.contains("cid=cm1")));

        // Its author deletes it from the row's menu: the backend drops it, the list drops it with its reply.
        row(list, "What a race").performClick();
        ProgramStart.idle();
        View delete = activity.findViewById(R.id.comment_menu_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.contains("/v1/comment/del?") && r.contains("cid=cm1")));
        await(() -> row(list, "What a race") == null && row(list, "Agreed") == null);

        // The poll's new message also shows as a snackbar; its View action opens the account screen.
        ViewGroup snackbar = (ViewGroup) activity.findViewById(R.id.snackbar);
        assertTrue(snackbar.isShown());
        assertEquals("1 new notification", ((TextView) snackbar.getChildAt(0)).getText().toString());
        snackbar.getChildAt(1).performClick();
        await(() -> shown(activity, ProviderFragment.class) != null);
        assertTrue(!snackbar.isShown());
    }

    /** Signs in to sync as SyncSignInJobTest does: settings' sync row, then the Opera provider's page. */
    private static void signIn(BrowserActivity activity) {
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_settings).performClick();
        ProgramStart.idle();
        SettingsScreens.top(activity).getView().findViewById(R.bool.settings_sync_status).performClick();
        ProgramStart.idle();
        activity.findViewById(R.id.sign_in_google_button).performClick();
        ProgramStart.idle();
        RecyclerView providers = (RecyclerView) shown(activity, SyncAccountsDialog.class).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < providers.getChildCount(); i++) {
            TextView label = (TextView) providers.getChildAt(i).findViewById(R.id.label);
            if ("Opera".contentEquals(label.getText())) {
                label.performClick();
            }
        }
        ProgramStart.idle();
        WebView login = shown(activity, SyncLoginFragment.class).webViewHolder.adView;
        shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, shadowOf(login).getLastLoadedUrl() + "#token=t1&username=jo");
        ProgramStart.idle();
        assertTrue(SyncManager.isLoggedIn());
    }

    private static <T extends Fragment> T shown(BrowserActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The shown row of the list whose text includes this text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.contentEquals(((TextView) view).getText());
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
