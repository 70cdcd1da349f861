package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The cricket bar notification: the app-start broadcast starts its service only while the bar is
 * enabled in the hub's settings, and turning the setting off stops it.
 */
@RunWith(ProcessStartRunner.class)
public class CricketBarJobTest {

    static Intent nextBarService(ShadowApplication app, boolean stopped) {
        Intent intent;
        while ((intent = stopped ? app.getNextStoppedService() : app.getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && CricketBarService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void appStart(Application app) {
        Intent start = new Intent("com.opera.android.action.APP_START");
        start.setPackage(app.getPackageName());
        app.sendBroadcast(start);
        ProgramStart.idle();
    }

    @Test
    public void cricketBarFollowsItsSettingOnAppStart() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // The program's own start broadcast came with the bar off: no bar service.
        assertNull(nextBarService(shadowApp, false));

        CricketBarPrefs bar = ContentHub.get(activity).getCardSettings().getBar();
        bar.setEnabled(true);
        assertEquals(CricketBarService.class.getName(),
                nextBarService(shadowApp, false).getComponent().getClassName());
        appStart(app);
        Intent started = nextBarService(shadowApp, false);
        assertEquals(CricketBarService.class.getName(), started.getComponent().getClassName());
        // The system creates the service: with no match in the hub's store it shows no bar yet.
        CricketBarService service = Robolectric.buildService(CricketBarService.class, started)
                .create().startCommand(0, 1).get();
        ProgramStart.idle();
        assertNull(shadowOf(service).getLastForegroundNotification());

        ContentHub.get(activity).getCardSettings().getBar().setEnabled(false);
        assertEquals(CricketBarService.class.getName(),
                nextBarService(shadowApp, true).getComponent().getClassName());
        appStart(app);
        assertNull(nextBarService(shadowApp, false));
    }
}
