package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The history jobs through the history screen the main menu opens: visited pages are listed
 * newest first and open from there; clearing empties the history and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryJobsTest {
    /** The browser's part that screens over it need: it keeps their back handlers. */
    public static final class Host extends FragmentActivity implements BackHandlerRegistry {
        @Override
        public void register(BackHandler backHandler) {
        }

        @Override
        public void unregister(BackHandler backHandler) {
        }
    }

    public static final class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onNavigation(NavigationRequest request) {
            posted.add(request);
        }

        @Subscribe
        public void onCleared(HistoryClearedEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        EventBus2.unregister(events);
        FileHistoryManager.getInstance().clear();
    }

    private ListView openHistory() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HistoryFragment()).commitNow();
        return (ListView) host.findViewById(R.id.history_list);
    }

    @Test
    public void visitedPagesAreListedNewestFirstAndOpenFromThere() {
        FileHistoryManager.getInstance().add("First", "http://first.example/", "http://first.example/");
        FileHistoryManager.getInstance().add("Second", "http://second.example/", "http://second.example/");
        EventBus2.register(events);
        ListView list = openHistory();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Second", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        NavigationRequest request = (NavigationRequest) events.posted.get(0);
        assertEquals("http://first.example/", request.url);
        assertEquals(NavigationSource.History, request.source);
    }

    @Test
    public void clearingEmptiesHistoryAndTheList() {
        FileHistoryManager.getInstance().add("Page", "http://page.example/", "http://page.example/");
        EventBus2.register(events);
        ListView list = openHistory();

        ((android.view.View) list.getParent()).findViewById(R.id.history_clear).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(FileHistoryManager.getInstance().getEntries().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(events.posted.get(0) instanceof HistoryClearedEvent);
    }
}
