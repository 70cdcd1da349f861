package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/**
 * An uncaught exception leaves a crash report: the release build's start installs CrashReporter as
 * the default handler, which writes the report into the crash dump folder.
 */
@RunWith(ProcessStartRunner.class)
public class CrashReportJobTest {

    /** The crash reports (not info reports of handled exceptions) in the crash dump folder. */
    static File[] crashReports() {
        File[] dumps = new CrashDumpDirectory().getDumpDirectory().listFiles(
                (dir, name) -> !CrashDumpDirectory.isInfoDump(name));
        return dumps == null ? new File[0] : dumps;
    }

    @Test
    public void anUncaughtExceptionLeavesACrashReport() throws Exception {
        ProgramStart.openMainScreen();
        // The handler reports the network's type name, which a device's network has and
        // Robolectric's leaves null (see DeviceNetwork).
        ReflectionHelpers.setField(AppServices.getConnectivityManager().getActiveNetworkInfo(),
                "mTypeName", "MOBILE");
        assertEquals(0, crashReports().length);

        // The main screen's test crash: its handler throws on the main thread.
        RuntimeException crash = assertThrows(IndexOutOfBoundsException.class,
                () -> EventBus.post(new CrashTestEvent()));
        // The runtime hands the exception that ended the main thread to the default handler.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), crash);

        File[] reports = crashReports();
        assertEquals(1, reports.length);
        Properties report = new Properties();
        try (FileInputStream in = new FileInputStream(reports[0])) {
            report.load(in);
        }
        assertEquals("1", report.getProperty("IsJavaCrash"));
        assertEquals("0", report.getProperty("IsInfoReport"));
        assertTrue(report.getProperty("exception_info").contains("IndexOutOfBoundsException"));
        // The device and session info the handler collected goes with it.
        assertEquals("mini", report.getProperty("ProductID"));
        assertEquals(CrashContext.getStartTime(), report.getProperty("StartupTime"));
        // The program counts it (the rate prompt and the statistics report read this count).
        IoUtils.loadCrashInfo();
        assertEquals(1, IoUtils.crashCount);
    }
}
