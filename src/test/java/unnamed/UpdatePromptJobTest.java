package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.opera.android.prompt.UpdatePromptStarter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * From the program's start, a client-update record that the server pushes turns the update prompt
 * on: the next unlock of the device shows it, with the server's message.
 */
@RunWith(ProcessStartRunner.class)
public class UpdatePromptJobTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty("push.content.url");
    }

    @Test
    public void pushedClientUpdatePromptsOnUnlock() throws Exception {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(1); // enabled
        IoUtils.writeString(payload, "Version 2 is here");
        server = PushedContentTest.serveContent(PushedContentTest.record(CacheType.CLIENT_UPDATE, payload));

        ProgramStart.openMainScreen();
        for (int i = 0; i < 2000 && !ClientUpdatePrompt.getInstance().getContentUnchecked().enabled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Application app = RuntimeEnvironment.getApplication();
        // The manifest ships the unlock receiver off; the record turns it on (the host delivers to it either way).
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, UpdatePromptStarter.class)));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()));
        ProgramStart.idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification prompt = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Version 2 is here", shadowOf(prompt).getContentText());
    }
}
