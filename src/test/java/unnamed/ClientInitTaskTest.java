package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The Appboy client made on a background thread reaches the callbacks on the main thread. */
@RunWith(ProcessStartRunner.class)
public class ClientInitTaskTest {
    @Test
    public void callbacksGetTheClientTheTaskMade() throws Exception {
        AppboyManager manager = AppboyManager.getInstance();
        ClientInitTask task = new ClientInitTask(manager, (byte) 0);
        List<zq> given = new ArrayList<>();
        task.addCallback(given::add);
        Thread background = new Thread(() -> task.doInBackground(new Object[0]));
        synchronized (manager.lock) {
            background.start();
            while (background.getState() != Thread.State.BLOCKED && background.isAlive()) {
                Thread.sleep(1);
            }
            // The main thread gets its turn while the task waits to publish the client.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        background.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, given.size());
        assertNotNull(given.get(0));
        assertSame(manager.client, given.get(0));
    }
}
