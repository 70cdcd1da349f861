package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hub feed's series card: each button reports its action and acknowledges the card once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubSeriesCardTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Integer> reported = new ArrayList<>();

    public final class Reports {
        @Subscribe public void onAction(IdentifierHolder event) { reported.add(event.identifier); }
    }

    private View card;

    @Before
    public void showCard() {
        Application app = RuntimeEnvironment.getApplication();
        AppServices.init(app);
        card = LayoutInflater.from(app).inflate(2130903207, null);
        SeriesCardViewHolder holder = new SeriesCardViewHolder(card);
        holder.bind(new SeriesCard(new AckState(), new SeriesCardActions() {
            @Override public void onDismissed() { calls.add("dismissed"); }
            @Override public void onAcknowledged() { calls.add("acknowledged"); }
        }));
    }

    @Test
    public void primaryDismissesThenAcknowledgesAndOthersOnlyAcknowledge() {
        Reports reports = new Reports();
        EventBus.register(reports);
        try {
            card.findViewById(R.id.primary_action).performClick();
            assertEquals(Arrays.asList("dismissed", "acknowledged"), calls);
            assertTrue(AppServices.getPreferences(PreferenceCategory.CRICKET_HUB).getBoolean("series_card_acked", false));

            calls.clear();
            card.findViewById(R.id.tertiary_action).performClick();
            assertEquals(Arrays.asList("acknowledged"), calls);
            assertEquals(Arrays.asList(SeriesAction.PRIMARY, SeriesAction.TERTIARY), reported);
        } finally {
            EventBus.unregister(reports);
        }
    }
}
