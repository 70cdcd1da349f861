package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The browser's start is timed for the usage statistics, once a process (a class of its own: its sandbox is a new process). */
@RunWith(ProcessStartRunner.class)
public class StartupStatsJobTest {

    /** The first browser screen's start adds its startup timer, at the latest when the 30 s wait for the news feed ends. */
    @Test
    public void startupIsTimed() {
        ProgramStart.openMainScreen();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(1, OspStatsProvider.instance.getCategoryStats().getElements().size());
    }
}
