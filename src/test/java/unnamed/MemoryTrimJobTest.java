package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The system's request to give back memory reaches the image memory cache through the application:
 * with a load pending, the cache marks the trim for later instead of clearing.
 */
@RunWith(ProcessStartRunner.class)
public class MemoryTrimJobTest {
    @Test
    public void trimRequestWithALoadPendingIsKeptForLater() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        MemoryCacheManager cache = MemoryCacheManager.getInstance();
        cache.pendingCount = 1;

        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertTrue(cache.trimPending);
    }
}
