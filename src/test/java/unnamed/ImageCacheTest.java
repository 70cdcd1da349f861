package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageCacheTest {
    /** The cache reads the device's memory class through the app context, as the application sets it up. */
    @Before
    public void initAppServices() {
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    private static ImageCacheEntry entry(final boolean expired) {
        return new ImageCacheEntry() {
            public int size() {
                return 10;
            }

            public boolean isExpired() {
                return expired;
            }
        };
    }

    @Test
    public void keepsFreshEntriesAndDropsExpiredOnes() {
        ImageCache cache = ImageCache.getInstance();
        ImageCacheEntry fresh = entry(false);
        cache.put("fresh", fresh);
        cache.put("old", entry(true));
        assertSame(fresh, cache.get("fresh"));
        assertNull(cache.get("old"));
    }

    @Test
    public void importantPriorityEmptiesTheCacheUnlessHeld() {
        ImageCache cache = ImageCache.getInstance();
        ImageCacheEntry icon = entry(false);
        cache.put("icon", icon);
        cache.holdCount = 1;
        cache.onPriority(Priority5.IMPORTANT, false, false);
        assertTrue(cache.trimPending);
        assertSame(icon, cache.get("icon"));
        cache.holdCount = 0;
        cache.trimPending = false;
        cache.onPriority(Priority5.IMPORTANT, false, false);
        assertFalse(cache.trimPending);
        assertNull(cache.get("icon"));
    }
}
