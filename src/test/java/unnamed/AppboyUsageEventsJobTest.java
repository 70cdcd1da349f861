package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the news feed's users Appboy counts what they do: a search from the omnibar and a page added
 * to the speed dial are logged as Appboy events.
 */
@RunWith(ProcessStartRunner.class)
public class AppboyUsageEventsJobTest {
    @Test
    public void aSearchAndASpeedDialEntryAreLogged() throws Exception {
        AppServices.getNewsConfigService().setConfig(new NewsConfig("us", Collections.singleton("us"),
                Collections.<String>emptySet(), Collections.<String>emptyList()));
        BrowserActivity activity = ProgramStart.openMainScreen();
        for (int i = 0; i < 400 && !AppboyFragment.isAppboyReady(activity.appboyFragment); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(AppboyFragment.isAppboyReady(activity.appboyFragment));
        List<String> logged = Appboy.getInstance(RuntimeEnvironment.getApplication()).events;

        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("red apples");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        assertTrue(String.valueOf(logged), logged.contains("Searched"));

        activity.omniBar.urlField.requestFocus();
        activity.omniBar.urlField.setText("http://c.example/");
        activity.omniBar.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        ProgramStart.idle();
        ProgramStart.hostLoads(ProgramStart.findWebView(activity.getWindow().getDecorView()));
        BookmarkFromPageJobTest.tap(BookmarkFromPageJobTest.openPageMenu(activity), R.string.bookmark_view);
        ProgramStart.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.bool.opera_dialog_positive_button).performClick());
        ProgramStart.idle();
        assertTrue(String.valueOf(logged), logged.contains("Speed Dial Added"));
    }
}
