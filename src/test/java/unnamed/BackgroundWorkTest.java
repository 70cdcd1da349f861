package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundWorkTest {
    private final List<String> steps = new CopyOnWriteArrayList<>();

    private final class Loader extends BackgroundTask<String> {
        private final boolean fails;

        Loader(boolean fails) {
            this.fails = fails;
        }

        @Override
        protected String doInBackground() throws IOException {
            steps.add("load on main " + (Looper.myLooper() == Looper.getMainLooper()));
            if (fails) {
                throw new IOException("disk");
            }
            return "content";
        }

        @Override
        protected void onPostExecute(String result) {
            steps.add("loaded " + result + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        protected void writeInBackground(Object data) {
            steps.add("write " + data);
        }
    }

    private void awaitSteps(int count) throws InterruptedException {
        for (int i = 0; i < 500 && steps.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadRunsOffTheMainThreadAndWritesFollowIt() throws InterruptedException {
        Loader loader = new Loader(false);
        loader.start();
        loader.execute("update");
        awaitSteps(3);
        assertEquals("load on main false", steps.get(0));
        assertEquals(3, steps.size());
        assertTrue(steps.contains("write update"));
        assertTrue(steps.contains("loaded content on main true"));
    }

    @Test
    public void failedLoadDeliversNull() throws InterruptedException {
        new Loader(true).start();
        awaitSteps(2);
        assertEquals("[load on main false, loaded null on main true]", steps.toString());
    }
}
