package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadListStoreTest {

    private static WebviewDownload download(File dir, String name, int status) {
        WebviewDownload download = new WebviewDownload("http://files.example/" + name, name, "http://page.example/",
                true, "agent", 1234, "application/pdf", new LocalFile(new File(dir, name)));
        download.updateStatus(status, null, null);
        return download;
    }

    @Test
    public void savedDownloadsComeBackPausedAndCancelledOnesStayGone() throws Exception {
        DeviceNetwork.connect(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        List<WebviewDownload> saved = Arrays.asList(download(dir, "a.pdf", DownloadStatus.IN_PROGRESS),
                download(dir, "b.pdf", DownloadStatus.CANCELLED), download(dir, "c.pdf", DownloadStatus.COMPLETED));
        File file = new File(dir, "wv_downloads");
        Files.write(file.toPath(), DownloadListStore.serializeDownloads(saved).getBytes(StandardCharsets.UTF_8));

        List<WebviewDownload> loaded = DownloadListStore.loadDownloadsFile(file);

        assertEquals(2, loaded.size());
        assertEquals(new File(dir, "a.pdf"), ((LocalFile) loaded.get(0).file).file);
        assertEquals(DownloadState.PAUSED, loaded.get(0).getState());
        assertEquals("http://files.example/a.pdf", loaded.get(0).getUrl());
        assertEquals(1234, loaded.get(0).getSize());
        assertEquals(DownloadState.COMPLETED, loaded.get(1).getState());
    }
}
