package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download list's move action: selected downloads go into the picked folder, a taken name is numbered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoveDownloadsJobTest {
    @Test
    public void selectedDownloadsMoveIntoThePickedFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppServices.init(context);
        File from = new File(context.getFilesDir(), "from");
        File to = new File(context.getFilesDir(), "to");
        from.mkdirs();
        to.mkdirs();
        File report = new File(from, "report.pdf");
        Files.write(report.toPath(), new byte[] {1, 2, 3});
        Files.write(new File(to, "report.pdf").toPath(), new byte[] {9});
        WebviewDownload download = new WebviewDownload("http://files.example/report.pdf", "report.pdf", null, true,
                "test", 3, "application/pdf", new LocalFile(report));
        download.updateStatus(DownloadStatus.COMPLETED, null, null);

        new ShareListener(new ShareAction((byte) 0), Arrays.asList(download)).onFileSelected(new LocalFile(to));

        File moved = new File(to, "report (1).pdf");
        assertFalse(report.exists());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(moved.toPath()));
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(new File(to, "report.pdf").toPath()));
        assertEquals(moved.getAbsolutePath(), download.file.getLocalPath());
    }
}
