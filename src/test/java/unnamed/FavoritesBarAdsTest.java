package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The favorites bar's ads: ItemLoaderCallback fills the loader from the ad instance and hands the bar its GB ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesBarAdsTest {
    private final List<AdBarItem> delivered = new ArrayList<>();
    private int deliveries;
    private final Deque<AdEvent> picks = new ArrayDeque<>();
    private AdItemLoader loader;

    private static AdEvent gb(String id, String title) throws Exception {
        JSONObject json = new JSONObject().put("id", id).put("gbSource", "s").put("gbMedia", "image")
                .put("gbCreative", "c").put("gbIcon", "https://cdn.example/" + id + ".png").put("gbTitle", title)
                .put("gbIntro", "i").put("gbButton", "b").put("gbOpen", 2).put("gbClick", "https://shop.example/" + id);
        return new GenericNativeAd(GbAdProvider.fromJson(json, "pid", "acc"));
    }

    @Before
    public void setUp() {
        loader = new AdItemLoader(3, new ItemsCallback() {
            @Override
            public void onItemsLoaded(List<AdBarItem> list) {
                deliveries++;
                delivered.addAll(list);
            }
        });
        loader.adLoader = new AdInstance() {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void prepare() {
            }

            @Override
            public AdEvent pick(AdSelector selector) {
                AdEvent ad = picks.poll();
                return ad != null && selector.rank(ad) >= 0 ? ad : null;
            }

            @Override
            public void showAd(AdListener listener, AdSelector ranker) {
            }
        };
        loader.callback = new ItemLoaderCallback(loader);
    }

    @Test
    public void acceptedAdAndPicksReachTheBarOnce() throws Exception {
        AdEvent other = new AdEvent(null, AdFormat.NATIVE, "pid") {
            @Override
            public void show() {
            }

            @Override
            public void release() {
            }
        };
        picks.add(other);
        picks.add(gb("b", "Second"));
        ItemLoaderCallback callback = loader.callback;

        assertTrue(callback.accepts(gb("a", "First")));

        // The non-GB pick is ranked out and uses up its slot; the GB pick is taken.
        assertEquals(1, deliveries);
        assertEquals(2, delivered.size());
        assertEquals("First", delivered.get(0).title);
        assertEquals("https://shop.example/a", delivered.get(0).target.url);
        assertEquals(GbOpenType.STORE, delivered.get(0).target.openType);
        assertEquals("Second", delivered.get(1).title);
        assertNull(loader.callback);
        // A callback that is no longer the loader's does nothing.
        assertFalse(callback.accepts(gb("c", "Late")));
        assertEquals(1, deliveries);
    }

    @Test
    public void failedAdStillFillsFromPicks() throws Exception {
        picks.add(gb("a", "Only"));
        picks.add(gb("a", "Duplicate"));

        loader.callback.onAdFailed("no fill");

        // The ad with the key already taken is ranked out by the loader's own list.
        assertEquals(1, deliveries);
        assertEquals(1, delivered.size());
        assertEquals("Only", delivered.get(0).title);
    }
}
