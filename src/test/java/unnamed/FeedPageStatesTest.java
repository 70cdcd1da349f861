package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A start page feed section (FeedPresenter) shows the feed header while loading, then the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedPageStatesTest {

    private static FixedItemList section(int items) {
        ListItem2[] rows = new ListItem2[items];
        for (int i = 0; i < items; i++) {
            rows[i] = new SingleItemModel(i);
        }
        return new FixedItemList(Arrays.asList(rows), new SingleItemViewFactory(), null);
    }

    @Test
    public void loadingShowsOnlyTheHeaderThenTheReadyFeed() {
        // One item reports LOADING (getItemCount is the load state), two report READY.
        final FixedItemList feed = section(BannerSlot.READY);
        FeedPresenter presenter = FeedPresenter.create(null, new FeedSection() {
            @Override
            public ImpressionAdapter getItem() {
                return feed;
            }
        }, new ItemProviderWrapper(section(BannerSlot.LOADING)));

        List<ListItem2> loading = presenter.getItems();
        assertEquals(1, loading.size());
        assertTrue(loading.get(0) instanceof FeedHeaderSection.Row);

        presenter.onResult(section(BannerSlot.READY));
        List<ListItem2> ready = presenter.getItems();
        assertEquals(2, ready.size());
        assertSame(feed.getItems().get(1), ready.get(1));
    }
}
