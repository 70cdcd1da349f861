package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.FindInPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

/**
 * Find in page from the program's start: the bar opened over a loaded page sends the typed word to
 * the page's WebView, shows the count the WebView reports, steps with its arrows and clears the
 * matches when closed; a navigation of the page closes it too. The bar is opened as a person
 * does: main menu -> More (the page menu) -> Find in page.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = FindInPageJobTest.FindingWebView.class)
public class FindInPageJobTest {

    /** The WebView host's find: records what it is asked and hands its listener to the test. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        final List<String> finds = new ArrayList<>();
        WebView.FindListener listener;

        @Implementation
        protected void findAllAsync(String find) {
            finds.add("findAllAsync " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            finds.add("findNext " + forward);
        }

        @Implementation
        protected void clearMatches() {
            finds.add("clearMatches");
        }

        @Implementation
        protected void setFindListener(WebView.FindListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void typedWordReachesTheWebViewAndItsCountShows() {
        BrowserActivity activity = BookmarkFromPageJobTest.openPage("http://www.example.com/page");
        FindingWebView host = Shadow.extract(ProgramStart.findWebView(activity.getWindow().getDecorView()));

        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.find_in_page);
        FindInPage bar = activity.findViewById(R.id.find_in_page);
        assertTrue(bar.isShown());
        assertTrue(FindInPage.getQueryField(bar).hasFocus());
        // Robolectric's activity answers getCurrentFocus from its shadow: tell it what Android
        // answers (the window's focused view) before the posted keyboard request asks.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        ProgramStart.idle();

        FindInPage.getQueryField(bar).setText("cat");
        assertEquals("[findAllAsync cat]", host.finds.toString());

        // The WebView reports 3 matches, the first one active.
        host.listener.onFindResultReceived(0, 3, true);
        ProgramStart.idle();
        assertEquals("1/3", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(FindInPage.isNavigationVisible(bar));
        bar.getChildAt(3).performClick(); // next

        bar.getChildAt(4).performClick(); // close
        assertEquals("[findAllAsync cat, findNext true, clearMatches]", host.finds.toString());
        assertFalse(bar.isShown());

        // Opened again, the bar closes when the page follows a link: the host commits the next page.
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.find_in_page);
        FindInPage.getQueryField(bar).setText("dog");
        assertTrue(bar.isShown());
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        String next = "http://www.example.com/next";
        host.pushEntryToHistory(next);
        host.getWebViewClient().onPageStarted(page, next, null);
        host.getWebViewClient().doUpdateVisitedHistory(page, next, false);
        ProgramStart.idle();
        assertFalse(bar.isShown());
        assertEquals("[findAllAsync cat, findNext true, clearMatches, findAllAsync dog, clearMatches]",
                host.finds.toString());
    }
}
