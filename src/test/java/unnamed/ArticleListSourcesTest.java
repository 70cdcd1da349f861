package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The article list's sources shown as one list (CompositeFeedSource). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleListSourcesTest {

    @Test
    public void compositeListsSourcesInOrderWithoutLoaderWhenNoLastSource() {
        ListItem ad = new AdItemViewType();
        ListItem second = new AdItemViewType();
        ListFeedSource ads = new ListFeedSource(Collections.singletonList(ad), null, null);
        ListFeedSource more = new ListFeedSource(Collections.singletonList(second), null, null);
        CompositeFeedSource composite = new CompositeFeedSource();
        composite.setSources(Arrays.<FeedSource>asList(ads, more), null);

        assertEquals(2, composite.getCount());
        assertSame(ad, composite.getItems().get(0));
        assertSame(second, composite.getItems().get(1));
        assertNull(composite.getLoader());
        assertEquals(FeedMode.LOADED, composite.getState());
    }
}
