package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A news poll asked for while offline waits on the scheduler's gate and runs once the network is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsPollGateTest {
    private int polls;

    @Test
    public void pollOwedWhileOfflineRunsWhenNetworkReturns() {
        AppServices.init(RuntimeEnvironment.getApplication());
        Scheduler gate = new Scheduler();
        PollScheduler poller = new PollScheduler(gate, new PollListener() {
            @Override public void onPollDue() { polls++; }
            @Override public void onIdle() { }
        }, "feed");
        gate.addGateListener(serviceAvailable -> { });
        gate.onNetworkChanged(new NetworkSnapshot());
        shadowOf(Looper.getMainLooper()).idle();

        poller.refreshNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, polls);

        gate.onNetworkChanged(AppServices.getConnectivityMonitor().buildSnapshot());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, polls);
    }

    @Test
    public void delayedPollThatStartsLeavesNoPollOwed() {
        AppServices.init(RuntimeEnvironment.getApplication());
        PollScheduler poller = new PollScheduler(new Scheduler(), new PollListener() {
            @Override public void onPollDue() { polls++; }
            @Override public void onIdle() { }
        }, "feed");
        poller.refreshAfter(1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, polls);
        assertEquals(-1L, poller.nextPollAt);
    }
}
