package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An engine the user defined and selected comes back on the next start: the engines the last run
 * saved (OmnibarSearchJobTest checks the program saves them) are read at start, the saved
 * selection is selected again and the omnibar searches with it.
 */
@RunWith(ProcessStartRunner.class)
public class SearchEngineRestartJobTest {

    @Test
    public void definedEngineIsSelectedAgainAfterARestart() {
        // What the last run left: the built-in engine and a defined one, the defined one selected.
        EngineRepository lastRun = new EngineRepository();
        SearchEngineEntry google = new SearchEngineEntry();
        google.name = SearchEngineManager.GOOGLE.name;
        google.url = SearchEngineManager.GOOGLE.searchUrl;
        google.suggestUrl = SearchEngineManager.GOOGLE.suggestUrl;
        SearchEngineEntry defined = new SearchEngineEntry();
        defined.name = "Vegetable search";
        defined.url = "http://vegetables.example/?q=%s";
        lastRun.entries.add(google);
        lastRun.entries.add(defined);
        lastRun.selectedId = 1;
        lastRun.finish();

        BrowserActivity activity = ProgramStart.openMainScreen();

        assertEquals("Vegetable search", SearchEngineManager.getInstance().getSelectedEngine().getName());
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("carrots");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        assertEquals("http://vegetables.example/?q=carrots", shadowOf(page).getLastLoadedUrl());
    }
}
