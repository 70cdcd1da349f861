package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenRefreshTest {
    private final List<String[]> changes = new CopyOnWriteArrayList<>();
    private final TokenListener listener = new TokenListener() {
        @Override
        public void onTokenChanged(String token, String previousToken) {
            changes.add(new String[] { token, previousToken });
        }
    };

    @Before
    public void setUp() {
        AppServices.init(RuntimeEnvironment.getApplication());
    }

    private PushTokenManager startedManager() {
        PushTokenManager manager = new PushTokenManager(RuntimeEnvironment.getApplication());
        manager.started = true;
        manager.pushDisabled = false;
        return manager;
    }

    private void awaitChanges(int count) throws InterruptedException {
        for (int i = 0; i < 500 && changes.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registrationHandsTheMessagingTokenToListeners() throws InterruptedException {
        PushTokenManager manager = startedManager();
        manager.addListener(listener);
        awaitChanges(1);

        assertEquals(1, changes.size());
        assertNotNull(changes.get(0)[0]);
        assertNull(changes.get(0)[1]);
        assertEquals(changes.get(0)[0], manager.token);
    }

    @Test
    public void forcedRefreshDeletesTheOldTokenAndReportsBoth() throws InterruptedException {
        PushTokenManager manager = startedManager();
        manager.addListener(listener);
        awaitChanges(1);
        String first = manager.token;

        assertEquals(true, manager.expireTokenIfOld(true));
        awaitChanges(2);

        assertEquals(2, changes.size());
        assertNotEquals(first, changes.get(1)[0]);
        assertEquals(first, changes.get(1)[1]);
    }

    @Test
    public void storedTokenOfTheSameBuildIsReusedWithoutRegistering() throws InterruptedException {
        PushTokenManager first = startedManager();
        first.addListener(listener);
        awaitChanges(1);
        changes.clear();

        PushTokenManager second = startedManager();
        second.addListener(listener);

        // Announced at once, before any background registration could run.
        assertEquals(1, changes.size());
        assertEquals(first.token, changes.get(0)[0]);
        assertEquals(false, second.expireTokenIfOld(false));
    }
}
