package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Process;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.downloads.DownloadJobService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * A link to a file on a page, from the program's start: confirmed on the download sheet under a
 * new name, fetched with its real bytes into the download folder, paused and resumed from its
 * progress notification, opened from its completion notification through the file provider (which
 * serves other processes only), then listed, opened and deleted in the downloads screen.
 */
@RunWith(ProcessStartRunner.class)
public class DownloadJobTest {
    private final byte[] served = new byte[300_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private BrowserActivity activity;

    @Before
    public void openMainScreenAndServeAFile() throws Exception {
        new Random(8).nextBytes(served);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = 0;
            int end = served.length - 1;
            if (range != null) {
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                start = Integer.parseInt(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(bounds[1]));
                }
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + served.length);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    // The whole-file request stops after 10000 bytes until the test lets it go on.
                    out.write(served, 0, 10_000);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    start = 10_000;
                }
                out.write(served, start, end - start + 1);
            } catch (IOException | InterruptedException e) {
                // The paused download dropped the connection.
            }
        });
        server.start();
        activity = ProgramStart.openMainScreen();
        DeviceNetwork.connect(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private static void idleWhile(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable row of the sheet's options that holds the given label. */
    private View row(String label) {
        View view = findText(activity.findViewById(R.id.download_location_options), label);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The download's own notification in the group (not the group summary). */
    private static Notification notification(NotificationManager manager, String group) {
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (group.equals(shown.getGroup()) && (shown.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                return shown;
            }
        }
        return null;
    }

    /** Taps the notification's pause/resume button (download_notification_action). */
    private void tap(Notification shown) {
        View view = shown.contentView.apply(activity, new FrameLayout(activity));
        view.findViewById(2131755359).performClick();
        ProgramStart.idle();
    }

    @Test
    public void linkedFileIsConfirmedUnderANewNameAndDownloaded() throws Exception {
        // The user asks to be asked where each download goes (download settings).
        AppSettingsHolder.getSettingsManager().setBoolean("downloads_confirm_all", true);
        WebView page = ProgramStart.findWebView(activity.getWindow().getDecorView());
        String url = "http://localhost:" + server.getAddress().getPort() + "/files/report.bin";
        // The WebView host hands a tapped link to a file to the page's download listener.
        shadowOf(page).getDownloadListener().onDownloadStart(url, "test-agent",
                "attachment; filename=\"served.bin\"", "application/octet-stream", served.length);
        ProgramStart.idle();

        // The sheet offers the served name; the user edits it and saves.
        TextView name = activity.findViewById(R.id.download_details_path);
        assertEquals("served.bin", name.getText().toString());
        activity.findViewById(R.id.download_details_path_container).performClick();
        ProgramStart.idle();
        activity.findViewById(R.id.download_path_picker_show_menu_button_text_id).performClick();
        ProgramStart.idle();
        EditText input = activity.findViewById(R.id.download_path_edit);
        input.setText("renamed.bin");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ProgramStart.idle();
        assertEquals("renamed.bin", name.getText().toString());
        row(activity.getString(R.string.dialog_ok)).performClick();
        ProgramStart.idle();

        // The system runs the download job once the network is up.
        JobScheduler jobs = activity.getSystemService(JobScheduler.class);
        assertEquals(1, jobs.getAllPendingJobs().size());
        Robolectric.setupService(DownloadJobService.class).onStartJob(null);
        DownloadItem download = AppContext.getDownloadManager().downloads.get(0);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        idleWhile(() -> notification(notifications, "Downloads in progress") == null
                || download.getState() != DownloadState.IN_PROGRESS);
        // Pause and resume from the progress notification (its button).
        tap(notification(notifications, "Downloads in progress"));
        assertEquals(DownloadState.PAUSED, download.getState());
        release.countDown();
        // The paused transfer goes on only through the resume button.
        tap(notification(notifications, "Downloads in progress"));
        idleWhile(() -> download.getState() != DownloadState.COMPLETED);
        assertEquals(DownloadState.COMPLETED, download.getState());
        File saved = new File(AppSettingsHolder.getSettingsManager().getDownloadFolder().getLocalPath(), "renamed.bin");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        // A tap on the completion notification opens the file: the receiver hands the intent to
        // the browser activity, which asks the system to view the file through the file provider.
        Notification done = notification(notifications, "Downloads finished");
        assertEquals("com.opera.android.action.OPEN_DOWNLOAD", shadowOf(done.contentIntent).getSavedIntent().getAction());
        done.contentIntent.send();
        ProgramStart.idle();
        Intent toBrowser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        deliver(activity, toBrowser);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer (another process) reads the bytes; the browser's own process is refused.
        ShadowBinder.setCallingPid(Process.myPid() + 1);
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(served, in.readAllBytes());
        }
        ShadowBinder.setCallingPid(Process.myPid());
        assertNull(activity.getContentResolver().openInputStream(view.getData()));

        // A download notification's tap opens the downloads screen on the download, which lists it.
        long screensOpened = OspStatsProvider.instance.getCounters().get(3);
        deliver(activity, new Intent("com.opera.android.action.SHOW_DOWNLOADS").setData(download.file.getUri()));
        // The usage statistics count the downloads screen opened.
        assertEquals(screensOpened + 1, OspStatsProvider.instance.getCounters().get(3));
        ViewGroup list = activity.findViewById(R.id.fragment_downloads);
        View row = findText(list, "renamed.bin");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // A tap on the row opens the file.
        row.performClick();
        ProgramStart.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(view.getData(), opened.getData());
        // The usage statistics keep the opened file: its kind (no media) and that it opened.
        RecordBase fileOpen = OspStatsProvider.instance.getFeatureStats().getFileOpens().get(0);
        assertEquals(Integer.valueOf(0), fileOpen.getField(0));
        assertEquals(Boolean.TRUE, fileOpen.getField(1));
        // A long press selects it; the selection toolbar's delete removes file and entry.
        row.performLongClick();
        ProgramStart.idle();
        activity.findViewById(R.id.download_menu_delete).performClick();
        ProgramStart.idle();
        // The undo bar goes away untouched and the removal is carried out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(saved.exists());
        assertFalse(AppContext.getDownloadManager().downloads.contains(download));
        assertNull(findText(list, "renamed.bin"));
    }

    /** The system pauses the running browser, hands it the intent and resumes it. */
    static void deliver(BrowserActivity activity, Intent intent) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnNewIntent(activity, intent);
        system.callActivityOnResume(activity);
        ProgramStart.idle();
    }
}
