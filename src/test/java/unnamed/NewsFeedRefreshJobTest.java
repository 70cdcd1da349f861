package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.shownTitles;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import java.util.List;
import java.util.stream.Collectors;

import com.opera.android.startpage.layout.page_layout.SwipeRefreshGestureHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Config;

/**
 * Pull to refresh and load more on the start page's feed, from the program's start (see
 * NewsFeedJobTest for the backend): each fetches the tab's category page again, as a refresh
 * and as a load-more request. A short screen, so that the two sport articles overflow the list.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h420dp")
public class NewsFeedRefreshJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void pullToRefreshAndScrollToEndFetchAgain() throws Exception {
        server = NewsFeedJobTest.startBackend();
        BrowserActivity activity = ProgramStart.openMainScreen();
        await(() -> !shownTitles(activity).isEmpty());
        await(() -> sportRequests().size() == 1);

        // Pulled once the list is ready for it (the first load's refresh is over), as a user would.
        SwipeRefreshGestureHandler handler = (SwipeRefreshGestureHandler) currentList(activity).getParent();
        await(() -> handler.header != null && handler.header.canPull());
        long t = SystemClock.uptimeMillis();
        handler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 450; y += 50) {
            handler.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        handler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        await(() -> sportRequests().size() == 2);
        assertEquals("GET /v1/news/category/sport?action=refresh", sportRequests().get(1));

        RecyclerView list = currentList(activity);
        list.scrollBy(0, list.getHeight());
        await(() -> sportRequests().size() == 3);
        assertTrue(sportRequests().get(2).startsWith("GET /v1/news/category/sport?action=load_more"));
    }

    private List<String> sportRequests() {
        return server.requests().stream().filter(r -> r.startsWith("GET /v1/news/category/sport"))
                .collect(Collectors.toList());
    }
}
