package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Usage statistics from the program's start, each a count that the person's action adds to: a
 * page's load time, a received push, a page share, a voice search, a Google search, the end of
 * the session.
 */
@RunWith(ProcessStartRunner.class)
public class StatsCountsJobTest {

    /** A page whose progress passes 80 before it ends: its load time is counted for the tab in view. */
    @Test
    public void pageLoadTimeIsCounted() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://www.example.com/page");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        android.webkit.WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        int before = stats.getCategoryStats().getForegroundPageLoads().size();

        shadowOf(page).getWebViewClient().onPageStarted(page, "http://www.example.com/page", null);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 80);

        assertEquals(before + 1, stats.getCategoryStats().getForegroundPageLoads().size());
    }

    /** A push from the news server is counted as received, whether or not it is shown. */
    @Test
    public void receivedPushIsCounted() {
        ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        int before = stats.getCounters2().getPushReceived().size();
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtra("from", AppServices.getProviderRegistry().getToken(ProviderType.NEWS_SERVER));

        context.sendOrderedBroadcast(push, null);
        ProgramStart.idle();

        assertEquals(before + 1, stats.getCounters2().getPushReceived().size());
    }

    /** An Appboy push whose text holds an emoji that the device cannot draw: the emoji is noted, once per occurrence. */
    @Test
    public void undrawableEmojiOfAnAppboyPushIsNoted() {
        ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        int before = stats.getCounters().getVisitedSites().size();
        Context context = RuntimeEnvironment.getApplication();

        context.sendBroadcast(new Intent(context.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED")
                .setPackage(context.getPackageName()).putExtra("t", "Match day \uD83C\uDFCF\uD83C\uDFCF"));
        ProgramStart.idle();

        assertEquals(before + 2, stats.getCounters().getVisitedSites().size());
    }

    /** Coming back to a page after more than three hours away times the session out: that is counted. */
    @Test
    public void sessionTimeoutIsCounted() {
        BrowserActivity activity = BookmarkFromPageJobTest.openPage("http://www.example.com/page");
        OspStatsProvider stats = OspStatsProvider.instance;
        long before = stats.getCounters().get(78);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).edit()
                .putLong("session.pause.time", System.currentTimeMillis() - 4 * 60 * 60 * 1000L).apply();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();

        assertEquals(before + 1, stats.getCounters().get(78));
    }

    /** Closing the browser ends the session: its length is added once, and the stored start is dropped. */
    @Test
    public void closingTheBrowserEndsTheSession() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        int before = stats.getCategoryStats().getDurations().size();

        activity.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);

        assertEquals(before + 1, stats.getCategoryStats().getDurations().size());
        assertEquals(0, stats.getPrefs().getLong("StatsCurrentSessionStart"));
    }

    /** Sharing the page from the page menu is counted. */
    @Test
    public void pageShareIsCounted() {
        BrowserActivity activity = BookmarkFromPageJobTest.openPage("http://www.example.com/page");
        long before = OspStatsProvider.instance.getCounters().get(39);

        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.share_page);
        ProgramStart.idle();

        assertEquals(before + 1, OspStatsProvider.instance.getCounters().get(39));
    }

    /** A voice search's results handed to the browser are searched, and the voice search is counted. */
    @Test
    public void voiceSearchIsCounted() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        int before = stats.getCounters2().getVoiceSearches().size();
        Intent results = new Intent("android.speech.action.VOICE_SEARCH_RESULTS").putStringArrayListExtra(
                "android.speech.extras.VOICE_SEARCH_RESULT_STRINGS", new java.util.ArrayList<>(java.util.List.of("cats")));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, results);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();

        assertEquals(before + 1, stats.getCounters2().getVoiceSearches().size());
    }

    /** A voice search that recognised nothing hands an empty list: it is counted as a failed one. */
    @Test
    public void emptyVoiceSearchIsCounted() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        int before = OspStatsProvider.instance.getCounters2().getVoiceSearches().size();
        Intent results = new Intent("android.speech.action.VOICE_SEARCH_RESULTS").putStringArrayListExtra(
                "android.speech.extras.VOICE_SEARCH_RESULT_STRINGS", new java.util.ArrayList<>());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, results);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ProgramStart.idle();

        assertEquals(before + 1, OspStatsProvider.instance.getCounters2().getVoiceSearches().size());
    }

    /** A bookmark is counted once while it exists: renaming it keeps the count, removing it takes it back. */
    @Test
    public void bookmarkCountFollowsAddsAndRemovals() {
        ProgramStart.openMainScreen();
        EventBus.post(new ServicesReadyEvent());
        ClassFileBody stats = OspStatsProvider.instance.getOspStats();
        FavoriteManager favorites = FavoriteManager.getInstance();
        long before = stats.getCounter(29);
        favorites.addBookmark("A", "http://a.example/", null);
        ProgramStart.idle();
        FavoriteItem bookmark = favorites.findByUrl("http://a.example/");

        bookmark.setTitle("Bee");
        ProgramStart.idle();
        assertEquals(before + 1, stats.getCounter(29));

        favorites.removeItem(bookmark);
        ProgramStart.idle();
        assertEquals(before, stats.getCounter(29));
    }

    /** A search typed into the omnibar with the default engine, Google, is counted as a Google search. */
    @Test
    public void googleSearchIsCounted() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        assertEquals("google", StringUtils.getSiteName(SearchEngineManager.getInstance().getSelectedEngine().getUrl()));
        long before = googleSearches();

        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("red apples");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();

        assertEquals(before + 1, googleSearches());
    }

    private static long googleSearches() {
        Long count = OspStatsProvider.getHomescreenCounter(OspStatsProvider.instance).getField(0);
        return count == null ? 0 : count;
    }
}
