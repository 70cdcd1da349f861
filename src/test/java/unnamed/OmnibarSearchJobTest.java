package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.utilities.ShadowGURL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Searching from the omnibar, from the program's start: typed words get suggestions from the
 * pages visited before and from the bookmarks; enter or a chosen search suggestion loads the
 * selected engine's search URL for the words, another selected engine gives its own URL, and an
 * engine the user defined is saved with the selection for the next start.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = ShadowGURL.class, instrumentedPackages = "com.opera.android.utilities")
public class OmnibarSearchJobTest {
    private BrowserActivity activity;
    private WebView page;

    @Before
    public void openMainScreen() {
        activity = ProgramStart.openMainScreen();
        page = ProgramStart.findWebView(activity.getWindow().getDecorView());
    }

    private void type(String text) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(text);
        // The popup shows 400 ms after the omnibar took focus (SuggestionController.scheduleShow).
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void visit(String url) {
        type(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(page);
    }

    private List<Suggestion> shownSuggestions() {
        SuggestionPopup popup = activity.suggestionController.suggestionPopup;
        assertNotNull("no suggestion popup", popup);
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.popup.getContentView().findViewById(R.id.suggestions);
        List<Suggestion> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((Suggestion) list.getAdapter().getItem(i));
        }
        return shown;
    }

    private static boolean hasUrl(List<Suggestion> suggestions, String url) {
        for (Suggestion suggestion : suggestions) {
            if (url.equals(suggestion.getString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typedWordsShowSuggestionsFromVisitedPagesAndBookmarks() {
        visit("http://gardening.example/tomatoes");
        FavoriteManager.getInstance().addBookmark("Tomato recipes", "http://recipes.example/tomato", null);
        ProgramStart.idle();

        type("tomato");

        List<Suggestion> shown = shownSuggestions();
        assertTrue(String.valueOf(shown), hasUrl(shown, "http://gardening.example/tomatoes"));
        assertTrue(String.valueOf(shown), hasUrl(shown, "http://recipes.example/tomato"));
    }

    private void enter(String words) {
        type(words);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
    }

    /** An engine the user defines (as a page's search form offers it), selected. */
    private static SearchEngine defineAndSelect(String name, String searchUrl, String suggestUrl) {
        SearchEngineManager engines = SearchEngineManager.getInstance();
        engines.openSearch(name, searchUrl, suggestUrl);
        SearchEngine defined = engines.findEngine(name);
        assertNotNull(defined);
        engines.setSelectedEngine(defined);
        return defined;
    }

    /** The shown row of the engine's suggestion for the words, once the service has answered. */
    private View searchSuggestionRow(String words) throws InterruptedException {
        for (int wait = 0; wait < 100; wait++) {
            ListView list = (ListView) activity.suggestionController.suggestionPopup.popup.getContentView()
                    .findViewById(R.id.suggestions);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Suggestion suggestion = (Suggestion) list.getAdapter().getItem(i);
                if (suggestion.kind == SuggestionType.SEARCH_SUGGESTION && words.equals(suggestion.getString())) {
                    return list.getAdapter().getView(i, null, list);
                }
            }
            Thread.sleep(50);
            ProgramStart.idle();
        }
        throw new AssertionError("no search suggestion " + words);
    }

    @Test
    public void enterOrChosenSearchSuggestionLoadsTheSelectedEnginesUrl() throws Exception {
        String google = SearchEngineManager.getInstance().getSelectedEngine().getUrl();
        assertTrue(google, google.contains("%s"));
        enter("red apples");
        assertEquals(google.replace("%s", "red+apples"), shadowOf(page).getLastLoadedUrl());

        try (SearchSuggestServer suggestions = new SearchSuggestServer(0, "red apples", "red onions")) {
            defineAndSelect("Fruit search", "http://fruit.example/find?words=%s",
                    "http://suggest.example:" + suggestions.getPort() + "/complete?q=#{query}");
            enter("red apples");
            assertEquals("http://fruit.example/find?words=red+apples", shadowOf(page).getLastLoadedUrl());

            type("red ap");
            long chosen = OspStatsProvider.instance.getCounters().get(59);
            searchSuggestionRow("red apples").performClick();
            ProgramStart.idle();
            assertEquals("http://fruit.example/find?words=red+apples", shadowOf(page).getLastLoadedUrl());
            // The usage statistics count a chosen suggestion that is not a typed URL.
            assertEquals(chosen + 1, OspStatsProvider.instance.getCounters().get(59));
        }
    }

    @Test
    public void definedEngineIsSavedWithTheSelection() {
        SearchEngine defined = defineAndSelect("Vegetable search", "http://vegetables.example/?q=%s", null);

        // What the next start reads back (SearchEngineRestartJobTest starts from it).
        EngineRepository saved = new EngineRepository();
        try {
            saved.load(true);
        } catch (java.io.IOException e) {
            throw new AssertionError("nothing saved", e);
        }
        SearchEngineEntry selected = saved.entries.get(saved.selectedId);
        assertEquals("Vegetable search", selected.name);
        assertEquals("http://vegetables.example/?q=%s", selected.url);
        assertEquals(defined.getPriority(), saved.selectedId);
    }
}
