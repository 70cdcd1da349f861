package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRulesTest {
    /** Auth statuses lead to the credentials retry, gone files stop for good, a 2xx body is downloaded. */
    @Test
    public void httpStatusMapsToTheDownloadError() {
        assertEquals(DownloadError.HTTP_AUTHENTICATE_FAILED, FileUtils.errorForStatus(401).reason);
        assertEquals(DownloadError.PROXY_AUTHENTICATE_FAILED, FileUtils.errorForStatus(407).reason);
        assertEquals(DownloadError.HTTP_GONE, FileUtils.errorForStatus(410).reason);
        assertEquals(DownloadError.UNHANDLED_SERVER_STATUS, FileUtils.errorForStatus(503).reason);
        assertNull(FileUtils.errorForStatus(204));
    }

    /** A picked storage document or folder opens by its file path; other providers have none. */
    @Test
    public void storageDocumentResolvesToItsFile() {
        String authority = "com.android.externalstorage.documents";
        Uri document = DocumentsContract.buildDocumentUri(authority, "primary:Download/a.apk");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/a.apk").getPath(),
                AppUtils.resolveUri(RuntimeEnvironment.getApplication(), document, false).getPath());
        Uri tree = DocumentsContract.buildTreeDocumentUri(authority, "1234-5678:Music");
        assertEquals("/storage/1234-5678/Music", AppUtils.resolveUri(RuntimeEnvironment.getApplication(), tree, true).getPath());
        assertNull(AppUtils.resolveUri(RuntimeEnvironment.getApplication(),
                DocumentsContract.buildDocumentUri("com.other.documents", "primary:x"), false));
    }
}
