package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedJobTest.await;
import static unnamed.NewsFeedJobTest.currentList;
import static unnamed.NewsFeedJobTest.tab;
import static unnamed.NewsFeedJobTest.tabTitles;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The local news city header from the program's start (src/test/resources/news-city: the user
 * follows Pune, the backend also has Delhi): the Pune page starts with the city header card, whose
 * icon tints once loaded and whose source line opens the city list; ticking Delhi there adds
 * Delhi's tab.
 */
@RunWith(ProcessStartRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h800dp")
public class CityFilterJobTest {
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
    public void cityHeaderOpensTheCityListAndAddsACity() throws Exception {
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "PUNE")));
        tab(activity, "PUNE").performClick();
        await(() -> cityHeader() != null);
        // Pune's icon loads, and the header takes the counted look (a tinted icon).
        await(() -> cityHeader().image.getDrawable() != null && cityHeader().image.getColorFilter() != null);
        cityHeader().itemView.findViewById(R.id.news_source).performClick();
        await(() -> cityList() != null && cityList().getView() != null);

        ViewGroup boxes = (ViewGroup) cityList().getView().findViewById(R.bool.city_filter_list);
        List<String> cities = new ArrayList<>();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            cities.add(box.getText() + (box.isChecked() ? " (followed)" : ""));
        }
        assertEquals(Arrays.asList("Pune (followed)", "Delhi"), cities);
        boxes.getChildAt(1).performClick();
        cityList().getView().findViewById(R.bool.city_filter_ok).performClick();
        await(() -> tabTitles(activity).equals(Arrays.asList("SPORT", "PUNE", "DELHI")));
    }

    private AvatarHolder cityHeader() {
        RecyclerView list = currentList(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof AvatarHolder) {
                return (AvatarHolder) holder;
            }
        }
        return null;
    }

    private Fragment cityList() {
        return activity.getSupportFragmentManager().findFragmentByTag(CityFilterFragment.class.getName());
    }
}
