package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The client-update notice that the server pushed is offered once the browser is up (a class of its own: the notice is on disk before the process starts). */
@RunWith(ProcessStartRunner.class)
public class UpdateDialogJobTest {

    /** Answering the notice is recorded for the usage statistics. */
    @Test
    public void answeringTheUpdateNoticeIsRecorded() throws IOException {
        ByteArrayOutputStream notices = new ByteArrayOutputStream();
        notices.write(0);
        IoUtils.writeInt(notices, 1);
        IoUtils.writeInt(notices, 1);
        for (String field : new String[] {"New version", "An update is ready", "Update", "Later", "http://www.example.com/update"}) {
            IoUtils.writeString(notices, field);
        }
        IoUtils.writeInt(notices, -1);
        IoUtils.writeInt(notices, -1);
        DiskCache.write(StorageType.GENERAL, "pushedNotifications", notices.toByteArray());
        ProgramStart.openMainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int before = OspStatsProvider.instance.getFeatureStats().getDialogs().size();

        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.bool.opera_dialog_positive_button).performClick();

        assertEquals(before + 1, OspStatsProvider.instance.getFeatureStats().getDialogs().size());
    }
}
