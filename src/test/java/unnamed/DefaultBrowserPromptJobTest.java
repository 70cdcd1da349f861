package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The default-browser prompt from the program's start: the user follows the sheet's action to the
 * system, and when they come back the browser continues the flow with its next sheet.
 */
@RunWith(ProcessStartRunner.class)
public class DefaultBrowserPromptJobTest {
    private static void shownMessages(View view, List<String> out) {
        if (view.getId() == R.id.default_browser_message && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) shownMessages(group.getChildAt(i), out);
        }
    }

    @Test
    public void comingBackWithAnotherDefaultStillSetAsksAgain() {
        BrowserActivity activity = ProgramStart.openMainScreen();
        // As the settings screen's default-browser row asks for it.
        DefaultBrowserHelper.setFromSettings(true);
        DefaultBrowserHelper.showDialog(DefaultBrowserHelper.chooseDialogType());
        ProgramStart.idle();
        String clear = activity.getString(R.string.default_browser_clear_message);
        List<String> shown = new ArrayList<>();
        shownMessages(activity.getWindow().getDecorView(), shown);
        assertEquals("[" + clear + "]", shown.toString());
        // The action opens the other browser's settings; the sheet goes away.
        activity.findViewById(R.id.default_browser_action).performClick();
        ProgramStart.idle();
        shown.clear();
        shownMessages(activity.getWindow().getDecorView(), shown);
        assertEquals("[]", shown.toString());

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        ProgramStart.idle();
        shown.clear();
        shownMessages(activity.getWindow().getDecorView(), shown);
        // The other browser is still the default: the browser asks again.
        assertEquals("[" + clear + "]", shown.toString());
    }
}
