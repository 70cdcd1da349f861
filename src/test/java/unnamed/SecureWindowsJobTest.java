package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.opera.android.MiniActivity;
import com.ralralor.appcloner.classes.SecureWindowsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The clone's secure-windows setting (manifest meta-data, read by SecureWindowsProvider at the
 * process start): shipped off the browser window is not secure; a build with it on marks it secure.
 */
@RunWith(ProcessStartRunner.class)
public class SecureWindowsJobTest {
    @Test
    public void secureWindowsSettingMarksTheWindowSecure() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // The setting on, as a process of such a build starts its provider, then the main screen.
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("com.ralralor.appcloner.secureWindows", true);
        Robolectric.setupContentProvider(SecureWindowsProvider.class, "com.opera.mini.android.appcloner.securewindows");
        MiniActivity secured = Robolectric.buildActivity(MiniActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ProgramStart.idle();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
                secured.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
