package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.DownloadJobTest.findText;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A page's download says that it started; in the downloads screen, a download's row menu offers and
 * runs what the download allows, and a swiped row can be undone.
 */
@RunWith(ProcessStartRunner.class)
public class DownloadRowMenuJobTest {
    private BrowserActivity activity;
    private View menu;

    @Before
    public void openMainScreen() {
        activity = ProgramStart.openMainScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void startDownload(String name, long size) {
        shadowOf(ProgramStart.findWebView(activity.getWindow().getDecorView())).getDownloadListener().onDownloadStart(
                "http://files.example/" + name, "test-agent", "attachment; filename=\"" + name + "\"", "application/octet-stream", size);
        ProgramStart.idle();
    }

    @Test
    public void pageDownloadsSayTheyStarted() {
        // Default settings: the sheet saves at once and says so, for the page's next download too.
        startDownload("a.bin", 1000);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        startDownload("b.bin", 1000);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // Asked on the sheet, a large file saved on the device is kept over a restart.
        AppSettingsHolder.getSettingsManager().setBoolean("downloads_confirm_all", true);
        startDownload("c.bin", 50L << 20);
        View save = findText(activity.findViewById(R.id.download_location_options), activity.getString(R.string.save_locally));
        while (!save.isClickable()) {
            save = (View) save.getParent();
        }
        save.performClick();
        ProgramStart.idle();
        assertEquals("Download started; it goes on after a restart", ShadowToast.getTextOfLatestToast());
    }

    private static View row(ViewGroup list, String name) {
        View row = findText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the row's menu (its menu button) and names the rows that it shows. */
    private List<String> openMenu(ViewGroup list, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, name).findViewById(R.id.menu_button).performClick();
        ProgramStart.idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        menu = windows.get(windows.size() - 1);
        List<String> shown = new ArrayList<>();
        for (String label : new String[] {"Open", "Retry", "Copy link", "Move to folder", "Share link", "Remove from list", "Delete"}) {
            View item = findText(menu, label);
            if (item != null && item.isShown()) {
                shown.add(label);
            }
        }
        return shown;
    }

    /** Taps a row of the open menu; a removal's undo bar goes away untouched. */
    private void tapMenu(String label) {
        View item = findText(menu, label);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void rowMenuOffersAndRunsWhatTheDownloadAllows() throws Exception {
        File folder = new File(AppSettingsHolder.getSettingsManager().getDownloadFolder().getLocalPath());
        folder.mkdirs();
        File doneFile = new File(folder, "done.bin");
        Files.write(doneFile.toPath(), new byte[] {1, 2, 3});
        WebviewDownload done = new WebviewDownload("http://files.example/done.bin", "done.bin", null, true,
                "test", 3, "application/octet-stream", new LocalFile(doneFile));
        done.updateStatus(DownloadStatus.COMPLETED, null, null);
        WebviewDownload failed = new WebviewDownload("http://files.example/failed.bin", "failed.bin", null, true,
                "test", 3, "application/octet-stream", new LocalFile(new File(folder, "failed.bin")));
        failed.updateStatus(DownloadStatus.FAILED, FailureInfo.create(DownloadError.CONNECTION_DISCONNECTED, "lost"), null);
        DownloadListManager manager = AppContext.getDownloadManager();
        manager.addDownload(done, true, null);
        manager.addDownload(failed, true, null);
        // Asked on the sheet, the page's same address again offers the copy downloaded before.
        AppSettingsHolder.getSettingsManager().setBoolean("downloads_confirm_all", true);
        startDownload("done.bin", 3);
        View options = activity.findViewById(R.id.download_location_options);
        for (int label : new int[] {R.string.new_browser_button_detail, R.string.download_overwrite, R.string.save_my_copy_band}) {
            assertNotNull(findText(options, activity.getString(label)));
        }
        View cancel = findText(options, activity.getString(R.string.cancel));
        while (!cancel.isClickable()) {
            cancel = (View) cancel.getParent();
        }
        cancel.performClick();
        ProgramStart.idle();
        DownloadJobTest.deliver(activity, new Intent("com.opera.android.action.SHOW_DOWNLOADS"));
        ViewGroup list = activity.findViewById(R.id.fragment_downloads);

        assertEquals(Arrays.asList("Open", "Copy link", "Move to folder", "Share link", "Remove from list", "Delete"),
                openMenu(list, "done.bin"));
        // A completed download's link is the address that it was fetched from.
        tapMenu("Copy link");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("http://files.example/done.bin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        openMenu(list, "done.bin");
        // Remove takes the entry off the list; the file stays.
        tapMenu("Remove from list");
        assertNull(findText(list, "done.bin"));
        assertFalse(manager.downloads.contains(done));
        assertTrue(doneFile.exists());

        // A swipe puts an undo row in the download's place; undo brings the row back.
        View row = row(list, "failed.bin");
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 30; x < list.getWidth(); x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + list.getWidth(), MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(findText(list, "failed.bin"));
        list.findViewById(R.id.undo).performClick();
        ProgramStart.idle();

        assertEquals(Arrays.asList("Retry", "Copy link", "Delete"), openMenu(list, "failed.bin"));
        tapMenu("Copy link");
        assertEquals("http://files.example/failed.bin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        openMenu(list, "failed.bin");
        tapMenu("Delete");
        assertNull(findText(list, "failed.bin"));
        assertFalse(manager.downloads.contains(failed));
    }
}
