package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Install tracking from the program's start: with the ad config's install tracking on, the
 * system's PACKAGE_ADDED broadcast for a freshly installed package reaches the ad server's
 * /fetch/adpkg with the package and the advertising id; an update (EXTRA_REPLACING) does not.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = AdConfigJobTest.KnownAdIdApp.class)
public class InstallTrackingJobTest {
    private LocalAdServer server;

    @Before
    public void startServer() throws Exception {
        server = AdConfigJobTest.startAdServer(AdConfigJobTest.CONFIG);
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void packageAddedReachesInstallTracking() throws Exception {
        ProgramStart.openMainScreen();
        AdConfigJobTest.waitFor(server, "the config kept",
                () -> AdConfigJobTest.CONFIG.equals(ControllerConfigLoader.getCachedConfigData()));

        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.update"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        AdConfigJobTest.waitFor(server, "the install reported",
                () -> AdConfigJobTest.requested(server, "/fetch/adpkg?adpkg=com.example.game&gaid=test-gaid"));
        assertFalse(server.requests().toString(), AdConfigJobTest.requested(server, "/fetch/adpkg?adpkg=com.example.update"));
    }

    /**
     * Delivers a broadcast as the system does, to the manifest receivers whose filters (action and
     * data scheme) match it: Robolectric's sendBroadcast registers manifest receivers by their
     * actions only, so an intent with data never matches them there.
     */
    static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertFalse("no receiver for " + intent, receivers.isEmpty());
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
        ProgramStart.idle();
    }
}
