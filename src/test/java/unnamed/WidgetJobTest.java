package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.app_widget.SearchAndFavoritesWidgetProvider;
import com.opera.android.utilities.ShadowGURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget from the program's start: placed by the launcher, it is drawn with its
 * search field, mic, settings and the speed dial's favorites, and each click opens the browser with
 * its action.
 */
@RunWith(ProcessStartRunner.class)
@Config(shadows = {ShadowWidgetHost.class, ShadowGURL.class}, instrumentedPackages = "com.opera.android.utilities.GURL")
public class WidgetJobTest {
    @Test
    public void widgetShowsAndItsClicksOpenTheBrowserWithTheirActions() throws InterruptedException {
        ProgramStart.openMainScreen();
        // A page in the speed dial, as the speed dial's add stores it.
        FavoriteManager.getInstance().addBookmark("Example", "http://example.com/", null);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SearchAndFavoritesWidgetProvider.class, R.layout.app_widget_small);
        View widget = widgets.getViewFor(id);
        // The update runs as a background job that posts the drawing to the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (((ViewGroup) widget.findViewById(R.id.speed_dial_container)).getChildCount() == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ProgramStart.idle();
            widget = widgets.getViewFor(id);
        }

        ViewGroup favorites = (ViewGroup) widget.findViewById(R.id.speed_dial_container);
        assertEquals(1, favorites.getChildCount());
        View favorite = favorites.getChildAt(0);
        assertEquals("Example", ((TextView) favorite.findViewById(R.id.favorite_title)).getText().toString());
        favorite.findViewById(R.id.favorite_container).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(com.opera.mini.android.Browser.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.opera.android.action.ACTIVATE_FAVORITE", opened.getAction());
        assertEquals("http://example.com/", opened.getStringExtra("fav_bar_url"));

        int[][] clicks = {{R.id.search_field, 12}, {R.id.mic, 19}, {R.id.settings, 3}};
        for (int[] click : clicks) {
            widget.findViewById(click[0]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(com.opera.mini.android.Browser.class.getName(), started.getComponent().getClassName());
            assertEquals("com.opera.android.action.SHOW_UI", started.getAction());
            assertEquals(click[1], started.getIntExtra("com.opera.android.extra.SHOW_UI_ID", -1));
        }
    }
}
