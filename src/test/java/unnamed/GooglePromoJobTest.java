package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Google promo from the program's start: with another engine selected, the second Google
 * results page the browser shows offers Google for the address bar (a sheet), and its action
 * makes the omnibar search with Google again. The pages count through the tab's "navigation
 * committed" event (NavigationCommittedEvent, heard as TabModeEvent by MainActivityEventHandler).
 */
@RunWith(ProcessStartRunner.class)
public class GooglePromoJobTest {

    @Test
    public void secondGoogleResultsPageOffersGoogleForTheAddressBar() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        SearchEngineManager engines = SearchEngineManager.getInstance();
        String google = engines.getSelectedEngine().getUrl();
        engines.openSearch("Fruit search", "http://fruit.example/find?words=%s", null);
        engines.setSelectedEngine(engines.findEngine("Fruit search"));

        StatsJobTest.enter(activity, "https://www.google.com/search?q=pears");
        assertNull(activity.findViewById(R.id.default_browser_action));
        StatsJobTest.enter(activity, "https://www.google.com/search?q=plums");
        View offer = activity.findViewById(R.id.default_browser_action);
        assertTrue(offer.isShown());
        offer.performClick();

        StatsJobTest.enter(activity, "red apples");
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        assertEquals(google.replace("%s", "red+apples"), shadowOf(page).getLastLoadedUrl());
    }
}
