package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FileCache: a downloaded media body is written to the disk cache and served from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaFileCacheTest {
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private final FileCallback callback = new FileCallback() {
        @Override
        public void onError() {
            results.add("error");
        }

        @Override
        public void onLoaded(File file) {
            results.add(file);
        }
    };

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadedBodyIsCachedAndServed() throws Exception {
        String url = "http://media.example/clip.mp4";
        assertNull(FileCache.getCachedFile(url));
        byte[] body = {1, 2, 3, 4};
        CacheDownloadRequest request = new CacheDownloadRequest(FileCache.getInstance(), url, callback);

        assertTrue(request.onResponseBody(new HttpHeaders(200, Collections.emptyMap(), body)));
        awaitResult();

        assertEquals(1, results.size());
        File file = (File) results.get(0);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(file, FileCache.getCachedFile(url));
    }

    @Test
    public void emptyResponseCachesNothingAndFailureReportsError() throws Exception {
        String url = "http://media.example/empty.mp4";
        CacheDownloadRequest request = new CacheDownloadRequest(FileCache.getInstance(), url, callback);

        assertFalse(request.onResponseBody(new HttpHeaders(200, Collections.emptyMap(), null)));
        assertNull(FileCache.getCachedFile(url));
        request.fail(false, "timeout");
        assertEquals(Collections.singletonList("error"), results);
    }
}
