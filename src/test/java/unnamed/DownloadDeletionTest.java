package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDeletionTest {

    @Test
    public void deletingAFinishedDownloadRemovesItsFileAndItsEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppServices.init(context);
        File file = new File(context.getFilesDir(), "old.zip");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        WebviewDownload download = new WebviewDownload("http://files.example/old.zip", "old.zip", null, true,
                "test", 3, "application/zip", new LocalFile(file));
        download.updateStatus(DownloadStatus.COMPLETED, null, null);
        DownloadListManager manager = AppContext.getDownloadManager();
        manager.addDownload(download, true, null);
        assertTrue(manager.downloads.contains(download));

        manager.deleteDownload(download);

        assertFalse(file.exists());
        assertFalse(manager.downloads.contains(download));
    }
}
