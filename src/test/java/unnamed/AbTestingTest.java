package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.OperaMiniApplication;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The A/B test group stored on disk decides, from the program's start, which tested behaviour shows. */
@RunWith(ProcessStartRunner.class)
@Config(application = AbTestingTest.StoredGroupApp.class)
public class AbTestingTest {

    /** The program on a device where a previous run stored the group the server gave it. */
    public static class StoredGroupApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                DiskCache.write(StorageType.GENERAL, "AbTesting",
                        storedGroup("language-card-on", "test", "language-card", "show_card", "true"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    static byte[] storedGroup(String group, String... params) throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(1); // enabled
        IoUtils.writeString(payload, group);
        payload.write(params.length / 2);
        for (String param : params) {
            IoUtils.writeString(payload, param);
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(0); // format
        IoUtils.writeInt(file, 3); // version
        IoUtils.writeInt(file, payload.size());
        file.write(payload.toByteArray());
        return file.toByteArray();
    }

    @Test
    public void theStoredGroupTurnsOnTheFeatureItsTestNames() throws Exception {
        ProgramStart.openMainScreen();
        AbTestSettings testing = AbTestSettings.awaitLatch();

        assertEquals("language-card-on", testing.getTestGroup());
        // The language card the test names is on (the news feed's LanguageCardController asks
        // this); the other tests stay off.
        assertTrue(testing.isLanguageCardEnabled());
        assertFalse(testing.isAdblockOnboardingEnabled());
        assertFalse(testing.isAdStyleVarOne());
        // Once the user has seen the test, no tested behaviour stays on.
        testing.markShown();
        assertFalse(testing.isLanguageCardEnabled());
    }
}
