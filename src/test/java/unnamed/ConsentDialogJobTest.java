package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import com.opera.android.OperaMiniApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The hub consent dialog from the program's start: on a first run with the cricket hub served, the
 * fifth resume of the main screen shows it, the fourth does not; accepting opens the hub.
 */
@RunWith(ProcessStartRunner.class)
@Config(application = ConsentDialogJobTest.HubServedApp.class)
public class ConsentDialogJobTest {
    /** A process whose stored cards hold the content hub card the server gave, with the cricket hub. */
    public static class HubServedApp extends OperaMiniApplication {
        @Override
        public void onCreate() {
            try {
                ByteArrayOutputStream site = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(site);
                out.writeByte(1); // one site
                out.writeShort(1); // sort order
                out.writeUTF(StringUtils.CRICKET_HUB_ID);
                out.writeUTF("https://cricket.example/");
                out.writeInt(0); // last accessed
                out.writeShort(0); // no icon
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(1); // one group: the sites list
                data.write(0);
                data.write(new byte[] {0, 0, (byte) site.size()});
                data.write(site.toByteArray());
                CardSpec card = new CardSpec(CardType.CONTENT_HUB, true, true, 1);
                card.update(CardType.CONTENT_HUB, 0, data.toByteArray());
                try (FileOutputStream file = openFileOutput("cards_settings.dat", MODE_PRIVATE)) {
                    file.write(CardStorage.serialize(Collections.singletonList(card)));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void consentDialogShowsOnTheFifthResume() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (int resume = 2; resume <= 5; resume++) {
            assertNull(activity.getBackStack().findFragmentByTag("dialog"));
            system.callActivityOnPause(activity);
            system.callActivityOnResume(activity);
            ProgramStart.idle();
        }
        Fragment dialog = activity.getBackStack().findFragmentByTag("dialog");
        assertTrue(dialog instanceof ConsentDialogFragment);

        // Accepting opens the cricket hub through the hub's own request to the main screen.
        ((ConsentDialogFragment) dialog).getDialog().findViewById(R.id.offers_dialog_accept).performClick();
        ProgramStart.idle();
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.opera.android.action.EXECUTE_CONTENT_HUB_REQUEST", hub.getAction());
    }
}
