package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * News settings from the program's start (see NewsFeedJobTest for the backend): a category
 * switched off leaves the start page's tabs, and the choice is kept in the news feed's content
 * provider, which the program fills from the backend's category manifest.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsSettingsJobTest {
    private NewsBackendServer server;

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void categorySwitchedOffInNewsSettingsLeavesTheTabs() throws Exception {
        server = NewsFeedJobTest.startBackend();
        BrowserActivity activity = ProgramStart.openMainScreen();
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "TECH")));
        activity.findViewById(R.id.tab_scroll_button).performClick();
        ProgramStart.idle();
        CompoundButton tech = findSwitch(activity.getWindow().getDecorView(), "Tech");
        assertTrue(tech.isChecked());
        tech.performClick();
        await(() -> tabTitles(activity).equals(Collections.singletonList("SPORT")));
        try (Cursor c = activity.getContentResolver().query(CategoriesContract.CONTENT_URI,
                new String[] {"code"}, "selected=1", null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("sport", c.getString(0));
        }
    }

    private static CompoundButton findSwitch(View view, String text) {
        if (view instanceof CompoundButton && ((CompoundButton) view).getText().toString().equals(text)) {
            return (CompoundButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = findSwitch(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
