package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.EventBus2;
import unnamed.FindResultEvent;
import unnamed.TabChangeListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindInPageJobTest {
    private final List<String> calls = new ArrayList<>();

    /** The page of the current tab, recording what find in page asks of it. */
    private final TabChangeListener page = (TabChangeListener) Proxy.newProxyInstance(
        TabChangeListener.class.getClassLoader(), new Class<?>[] {TabChangeListener.class},
        (proxy, method, args) -> {
            calls.add(method.getName() + (args != null ? Arrays.asList(args) : ""));
            return null;
        });

    private static View child(FindInPage bar, int index) {
        return bar.getChildAt(index);
    }

    @Test
    public void typedWordReachesThePageAndMatchesAreShown() {
        FindInPage bar = new FindInPage(RuntimeEnvironment.getApplication());
        bar.open(this.page);
        assertEquals(View.VISIBLE, bar.getVisibility());

        FindInPage.getQueryField(bar).setText("cat");
        assertEquals(Arrays.asList("findAllText[cat]"), this.calls);

        // The page reports its count: the status shows it and the arrows come up.
        EventBus2.post(new FindResultEvent(1, 3));
        assertEquals("1/3", ((TextView) child(bar, 1)).getText().toString());
        assertTrue(FindInPage.isNavigationVisible(bar));

        child(bar, 3).performClick();
        child(bar, 2).performClick();
        bar.close();
        assertEquals(Arrays.asList("findAllText[cat]", "findNext", "findPrevious", "clearFindMatches"), this.calls);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(FindInPage.isNavigationVisible(bar));
    }

    @Test
    public void singleMatchKeepsArrowsHiddenAndEmptyWordClearsHighlights() {
        FindInPage bar = new FindInPage(RuntimeEnvironment.getApplication());
        bar.open(this.page);
        FindInPage.getQueryField(bar).setText("dog");
        EventBus2.post(new FindResultEvent(1, 1));
        assertFalse(FindInPage.isNavigationVisible(bar));

        FindInPage.getQueryField(bar).setText("");
        assertEquals(Arrays.asList("findAllText[dog]", "clearFindMatches"), this.calls);
        assertEquals("", ((TextView) child(bar, 1)).getText().toString());
        bar.close();
    }
}
