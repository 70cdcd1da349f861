package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opera.android.OperaMiniApplication;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The start after a crash: the statistics report it uploads counts the crash report that the
 * crashed process left (counter 23, OspStatsProvider).
 */
@RunWith(ProcessStartRunner.class)
@Config(application = CrashReportUploadJobTest.AfterCrashApp.class)
// The JVM's own TLS talks to the local statistics server (see StatsJobTest).
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CrashReportUploadJobTest {

    /** The program on a device where the previous process crashed (CrashReportJobTest). */
    public static class AfterCrashApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            // What that process left: its start made the dump folder, its handler wrote the report.
            CrashReporter.fixPermissions();
            try {
                IoUtils.dumpCrash(new IndexOutOfBoundsException("Index: -1"), false, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void theNextStartUploadsTheCrash() throws Exception {
        SSLContext tls = StatsJobTest.serverCertificate();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try (LocalUploadServer server = new LocalUploadServer(443, tls)) {
            ProgramStart.openMainScreen();
            OspStatsProvider stats = OspStatsProvider.instance;
            // The session's counters with one crash more (counter 23), as the report is to carry
            // them.
            MessageIndex expected =
                    (MessageIndex) new MessageIndex().mergeFrom(stats.getCounters());
            expected.set(23, stats.getCounters().get(23) + 1);

            StatsJobTest.chargerPluggedIn(stats);

            assertEquals(1, server.getUploads().size());
            assertTrue(StatsJobTest.contains(server.getUploads().get(0).body,
                    StatsJobTest.counters(expected)));
        }
    }
}
