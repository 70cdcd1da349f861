package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Publisher statistics: an impression carries the feed request, the page it was shown on and the
 * follow state, and survives the trip through the stored JSON; a stored event without its
 * publisher is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublisherEventsTest {
    @Test
    public void impressionOfAFollowedPublisherIsStoredAndReadBack() throws JSONException {
        Publisher publisher = new Publisher("p1", "Daily Bytes", "http://news.service.example/logo/p1.png",
                null, null, 0, 120, 8, null);
        publisher.info.feedId = "r7";
        publisher.info.pageType = FeedPage.PUBLISHERS_BAR;
        publisher.info.followed = true;

        JSONObject json = new JSONObject();
        new PublisherImpressionEvent(publisher).toJson(json);
        assertEquals("publisher_impression", json.getString("event_type"));
        assertEquals("r7", json.getString("request_id"));
        assertEquals("publishers_bar", json.getString("origin"));
        assertEquals("following", json.getString("following"));

        PublisherImpressionEvent read = (PublisherImpressionEvent) LogEvent.fromJson(json);
        assertEquals("p1", read.publisherId);
        assertEquals("r7", read.requestId);
        assertEquals("following", read.following);
    }

    @Test
    public void storedEventWithoutPublisherIsRefused() {
        try {
            LogEvent.fromJson(new JSONObject("{\"event_type\":\"publisher_click\",\"ts\":1,\"origin\":\"related\"}"));
        } catch (JSONException expected) {
            assertTrue(expected.getMessage().contains("publisher_id"));
            return;
        }
        throw new AssertionError("an event without publisher_id was read");
    }
}
