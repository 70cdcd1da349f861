package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The history jobs from the program's start: pages visited from the omnibar are listed in the
 * history screen (which the main menu's History entry opens) newest first; clearing empties the
 * history and the list.
 */
@RunWith(ProcessStartRunner.class)
public class HistoryJobsTest {
    private BrowserActivity activity;
    private WebView page;

    @Before
    public void openMainScreenAfterSetup() {
        activity = ProgramStart.openMainScreen();
        page = ProgramStart.findWebView(activity.getWindow().getDecorView());
    }

    private void visit(String url) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(url);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(page);
    }

    private ListView openHistory() {
        MainMenuJobTest.openMenu(activity).getContentView().findViewById(R.id.main_menu_history).performClick();
        ProgramStart.idle();
        return (ListView) activity.findViewById(R.id.history_list);
    }

    @Test
    public void visitedPagesAreListedNewestFirstAndClearingEmptiesThem() {
        visit("http://first.example/");
        visit("http://second.example/");
        ListView list = openHistory();

        assertEquals(2, list.getAdapter().getCount());
        // The statistics counted the main menu opening (counter 21) and the history screen's (10).
        assertEquals(1, OspStatsProvider.instance.getCounters().get(21));
        assertEquals(1, OspStatsProvider.instance.getCounters().get(10));
        assertEquals("http://second.example/", FileHistoryManager.getInstance().getEntries().get(0).url);
        assertEquals("http://first.example/", FileHistoryManager.getInstance().getEntries().get(1).url);

        ((android.view.View) list.getParent()).findViewById(R.id.history_clear).performClick();
        ProgramStart.idle();

        assertTrue(FileHistoryManager.getInstance().getEntries().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
