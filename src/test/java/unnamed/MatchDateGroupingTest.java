package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hub's match lists: a date header goes before the first match of each day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchDateGroupingTest {
    /** The models' request handle, never loading. */
    static final class IdleRequest extends ItemObservableBase implements RequestHandle {
        @Override public void setTimeout(long timeout) { }
        @Override public void execute() { }
        @Override public boolean isLoading() { return false; }
        @Override public boolean isComplete() { return true; }
        @Override public boolean hasFailed() { return false; }
        @Override public long expiresAt() { return Long.MAX_VALUE; }
    }

    static final RequestFactory REQUESTS = new RequestFactory() {
        @Override public RequestHandle createRequest(RequestTask task) { return new IdleRequest(); }
        @Override public RequestHandle createTimedRequest(RequestTask task, long timeout) { return new IdleRequest(); }
    };

    private static MatchRowItem row(String id, Long start) {
        MatchInfo match = new MatchInfo(REQUESTS, null, id, MatchStatus.NOT_STARTED, null, null, null, null, null, null,
                start, null, null, null, null, null, null, null, null, null, null, null, null, 0L, null);
        return new MatchRowItem(match, null);
    }

    private static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void eachDayGetsOneHeaderAndUndatedMatchesNone() {
        MatchRowItem morning = row("m1", at(10, 9));
        MatchRowItem evening = row("m2", at(10, 21));
        MatchRowItem undated = row("m3", null);
        MatchRowItem nextDay = row("m4", at(11, 9));
        SimpleObservableList<Object> source = new SimpleObservableList<>();
        source.addAll(Arrays.asList(morning, evening, undated, nextDay));

        DateGroupingList grouped = new DateGroupingList(source);
        List<Object> items = grouped.getItems();

        assertEquals(6, items.size());
        assertEquals(new Date(at(10, 9)), items.get(0));
        assertSame(morning, items.get(1));
        assertSame(evening, items.get(2));
        assertSame(undated, items.get(3));
        assertEquals(new Date(at(11, 9)), items.get(4));
        assertSame(nextDay, items.get(5));

        // While the feed observes it, a changed source is grouped again.
        grouped.addItemListener(changed -> { });
        source.remove(morning);
        items = grouped.getItems();
        assertEquals(new Date(at(10, 21)), items.get(0));
        assertTrue(items.contains(nextDay));
        assertEquals(5, items.size());
    }
}
