package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The A/B test group stored on disk decides which tested behaviour the app shows. */
@RunWith(ProcessStartRunner.class)
@Config(application = Application.class)
public class AbTestingTest {

    private static byte[] storedGroup(String group, String... params) throws Exception {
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
        AppServices.init(RuntimeEnvironment.getApplication());
        DiskCache.write(StorageType.GENERAL, "AbTesting",
                storedGroup("language-card-on", "test", "language-card", "show_card", "true"));

        AbTestSettings testing = AbTestSettings.awaitLatch();

        assertTrue(testing.isLanguageCardEnabled());
        assertFalse(testing.isAdblockOnboardingEnabled());
        assertFalse(testing.isAdStyleVarOne());
        assertEquals("language-card-on", testing.getTestGroup());
        // Once the user has seen the test, no tested behaviour stays on.
        testing.markShown();
        assertFalse(testing.isLanguageCardEnabled());
    }
}
