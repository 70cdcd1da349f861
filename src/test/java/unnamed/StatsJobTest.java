package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.opera.android.analytics.OSPUploaderAlarmService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Usage statistics from the program's start: what the person does in the browser is counted in
 * the session's records.
 */
@RunWith(ProcessStartRunner.class)
// The JVM's own TLS (SunJSSE) talks to the local statistics server; Robolectric's Conscrypt
// provider would take over its elliptic-curve parameters and break the handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StatsJobTest {

    /** Types into the omnibar and lets the WebView host load what the tab asked for. */
    static void enter(BrowserActivity activity, String text) {
        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText(text);
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
    }

    /** Opens a page, searches, and opens the news settings from the start page's category strip. */
    static void browse(BrowserActivity activity) {
        activity.findViewById(R.id.tab_scroll_button).performClick();
        ProgramStart.idle();
        enter(activity, "http://www.example.com/page");
        enter(activity, "kittens");
    }

    @Test
    public void browsingIsCountedInTheRecords() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        OspStatsProvider stats = OspStatsProvider.instance;
        assertEquals(0, stats.getCounters().get(51));

        browse(activity);

        // Two pages loaded in the WebView (the page and the search results).
        assertEquals(2, stats.getCounters().get(51));
        // One search on the default engine (a Google search without the own client id).
        assertEquals(1, stats.getSearchCounters().getLong(2));
        // The news settings opened once.
        assertEquals(1, stats.getCounters().get(48));

        // The back key steps back through the tab's history: one back step.
        activity.onBackPressed();
        ProgramStart.idle();
        assertEquals(1, stats.getCounters().get(6));
    }

    /**
     * The statistics server's TLS: a certificate for submit.example made for this run, which the
     * JVM's https connections are set to trust (as a device trusts the real server's).
     */
    static SSLContext serverCertificate() throws Exception {
        return LocalAdServer.certificate("submit.example");
    }

    static byte[] encode(MessageIndex record) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record.writeTo(out, true);
        return out.toByteArray();
    }

    static boolean contains(byte[] data, byte[] part) {
        return Collections.indexOfSubList(asList(data), asList(part)) >= 0;
    }

    private static java.util.List<Byte> asList(byte[] bytes) {
        java.util.List<Byte> list = new java.util.ArrayList<>();
        for (byte b : bytes) list.add(b);
        return list;
    }

    @Test
    public void uploadSendsTheCountsToTheServer() throws Exception {
        SSLContext tls = serverCertificate();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try (LocalUploadServer server = new LocalUploadServer(443, tls)) {
            BrowserActivity activity = ProgramStart.openMainScreen();
            OspStatsProvider stats = OspStatsProvider.instance;
            browse(activity);
            byte[] counters = counters(stats.getCounters());

            chargerPluggedIn(stats);

            assertEquals(1, server.getUploads().size());
            LocalUploadServer.Upload upload = server.getUploads().get(0);
            assertEquals("/v1/binary", upload.path);
            assertEquals("application/x-osp", upload.contentType);
            // The body holds the counters record's 112 counters as the session had them.
            assertTrue(contains(upload.body, counters));
            // The settings give the language of the app's own texts (a length, then its bytes).
            ByteArrayOutputStream language = new ByteArrayOutputStream();
            byte[] code = activity.getString(R.string.stats_app_language).getBytes("UTF-8");
            RecordBase.writeVarint(language, code.length);
            language.write(code);
            assertTrue(contains(upload.body, language.toByteArray()));
        }
    }

    /**
     * The record's 112 counters as encoded (the record's lists after them are filled as the
     * report is made).
     */
    static byte[] counters(MessageIndex record) throws Exception {
        byte[] encoded = encode(record);
        int lists = encode(new MessageIndex()).length - MessageIndex.COUNTERS;
        return Arrays.copyOf(encoded, encoded.length - lists);
    }

    /** Plugging in the charger asks for a ping; the upload alarm's service sends the report. */
    static void chargerPluggedIn(OspStatsProvider stats) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ProgramStart.idle();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(OSPUploaderAlarmService.class, shadowOf(alarm).getSavedIntent())
                .create().startCommand(0, 1);
        for (int i = 0; i < 1000 && stats.getCounters().getUploadTimes().isEmpty(); i++) {
            Thread.sleep(10);
            ProgramStart.idle();
        }
    }
}
