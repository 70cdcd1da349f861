package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;
import com.opera.android.ads.admob.AdMobIntentInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Ads from the program's start: an intent aimed at the AdMob ad activity is redirected to AdMobIntentInterceptor. */
@RunWith(ProcessStartRunner.class)
public class AdsJobTest {

    @Test
    public void intentAimedAtTheAdActivityIsRedirectedToTheInterceptor() {
        ProgramStart.openMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent().setComponent(new ComponentName(app, AdActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdMobIntentInterceptor.class.getName(), started.getComponent().getClassName());
    }
}
