package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Usage statistics from the program's start: what the person does in the browser is counted in
 * the session's records.
 */
@RunWith(ProcessStartRunner.class)
public class StatsJobTest {

    /** Types into the omnibar and lets the WebView host load what the tab asked for. */
    static void enter(BrowserActivity activity, String text) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(text);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
    }

    /** Opens a page, searches, and opens the news settings from the start page's category strip. */
    static void browse(BrowserActivity activity) {
        activity.findViewById(R.id.tab_scroll_button).performClick();
        ProgramStart.idle();
        enter(activity, "http://www.example.com/page");
        enter(activity, "kittens");
    }

    @Test
    public void browsingIsCountedInTheRecords() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        OspManager2 stats = OspManager2.instance;
        assertEquals(0, stats.getCounters().get(51));

        browse(activity);

        // Two pages loaded in the WebView (the page and the search results).
        assertEquals(2, stats.getCounters().get(51));
        // One search on the default engine (a Google search without the own client id).
        assertEquals(1, stats.getSearchCounters().getLong(2));
        // The news settings opened once.
        assertEquals(1, stats.getCounters().get(48));
    }
}
