package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.opera.android.MiniActivity;
import com.opera.mini.android.Browser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A home screen icon opens the browser: the Facebook shortcut (FacebookPopup's) opens its page, and
 * the usage statistics count the launch from that icon.
 */
@RunWith(ProcessStartRunner.class)
public class HomeScreenIconLaunchJobTest {

    @Test
    public void aShortcutLaunchIsCountedForItsIcon() {
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/?ref=opera_speed_dial"))
                .setClass(RuntimeEnvironment.getApplication(), Browser.class).putExtra("fb_shortcut", true);
        ProgramStart.markSetupDone();
        AppSettingsHolder.getSettingsManager().putInt("push_content_succeeded", 4);
        Browser launcher = Robolectric.buildActivity(Browser.class, shortcut).setup().get();
        for (int i = 0; i < 60 && !launcher.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Robolectric.buildActivity(MiniActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        ProgramStart.idle();

        Long fbIconLaunches = OspStatsProvider.getHomescreenCounter(OspStatsProvider.instance).getField(1);
        assertEquals(Long.valueOf(1), fbIconLaunches);
    }
}
