package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Local news from the program's start (src/test/resources/news-city: a sport and a Pune article;
 * the backend's cities Pune and Delhi, the device in Delhi): once the user changes the news
 * categories, the program offers Delhi, the city the device is in, and taking the offer adds
 * Delhi's tab and opens it.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class CityNewsJobTest {
    private NewsBackendServer server;
    private BrowserActivity activity;

    @Before
    public void openStartPage() throws Exception {
        server = NewsFeedJobTest.startBackend(new File("src/test/resources/news-city"));
        activity = ProgramStart.openMainScreen();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theDevicesCityIsOfferedAndAdded() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "PUNE")));
        activity.findViewById(R.id.tab_scroll_button).performClick();
        ProgramStart.idle();
        findSwitch(activity.getWindow().getDecorView(), "Sport").performClick();
        await(() -> offer() != null && offer().getView() != null);

        View offer = offer().getView();
        assertEquals("News from Delhi", ((TextView) offer.findViewById(R.bool.city_info_title)).getText().toString());
        offer.findViewById(R.bool.city_filter_ok).performClick();
        await(() -> tabTitles(activity).equals(Arrays.asList("PUNE", "DELHI")));
        // The city taken is the category that opens.
        await(() -> activity.getStartPage().presenter.pager.getCurrentItem() == 1);
    }

    @Test
    public void theOfferKeepsItsCityWhenRecreated() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        CityInfoFragment first = CityInfoFragment.newInstance("delhi", "Delhi", null);
        first.show(fragments, "first");
        ProgramStart.idle();
        // As after a rotation: the same arguments, and the state the first one saved.
        CityInfoFragment again = CityInfoFragment.newInstance("delhi", "Delhi", null);
        again.setInitialSavedState(fragments.saveFragmentInstanceState(first));
        first.dismiss();
        again.show(fragments, "again");
        ProgramStart.idle();
        assertEquals("News from Delhi", ((TextView) again.getView().findViewById(R.bool.city_info_title)).getText().toString());
    }

    private Fragment offer() {
        return activity.getSupportFragmentManager().findFragmentByTag(CityInfoFragment.class.getName());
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
