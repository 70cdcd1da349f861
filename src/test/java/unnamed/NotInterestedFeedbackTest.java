package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.opera.android.recommendations.feedback.NegativeFeedbackPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "not interested" sheet of a feed article: a section with the article's reasons, sending the
 * checked ones, and a one-tap report section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotInterestedFeedbackTest {
    private final FeedbackTag sport = new FeedbackTag("r1", "Less sport", null);
    private final FeedbackTag source = new FeedbackTag("r2", "Less from Daily Sport", null);

    @Test
    public void sectionsOfferTheArticleReasons() {
        List<BaseFeedbackItem> sections = FeedbackButtonHolder.createFeedbackSections(article(), null, null);
        assertEquals(2, sections.size());
        assertEquals(Arrays.asList(sport, source), sections.get(0).getReasons());
        assertNull(sections.get(1).getReasons());
    }

    @Test
    public void sendingTellsTheCheckedReasons() {
        List<List<FeedbackTag>> notInterested = new ArrayList<>();
        List<List<FeedbackTag>> reported = new ArrayList<>();
        List<BaseFeedbackItem> sections = FeedbackButtonHolder.createFeedbackSections(article(),
                notInterested::add, reported::add);
        ViewGroup sheet = show(sections);

        List<CheckBox> boxes = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        ViewGroup list = sheet.findViewById(R.id.feedback_sections);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CheckBox) {
                boxes.add((CheckBox) list.getChildAt(i));
            } else if (list.getChildAt(i) instanceof Button) {
                buttons.add((Button) list.getChildAt(i));
            }
        }
        assertEquals(2, boxes.size());
        assertEquals("Less sport", boxes.get(0).getText().toString());
        boxes.get(1).setChecked(true);
        buttons.get(0).performClick();
        assertEquals(Collections.singletonList(Collections.singletonList(source)), notInterested);

        buttons.get(1).performClick();
        assertEquals(Collections.singletonList(Collections.<FeedbackTag>emptyList()), reported);
    }

    private ViewGroup show(List<BaseFeedbackItem> sections) {
        SheetDescriptor descriptor = NegativeFeedbackPopup.create(sections);
        NegativeFeedbackPopup sheet = (NegativeFeedbackPopup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.negative_feedback_popup, null);
        descriptor.callback.onShown(sheet);
        return sheet;
    }

    private FeedArticle article() {
        return new FeedArticle("Local team wins the cup", "normal", null, "Daily Sport",
                Uri.parse("http://news.service.example/i/n1.png"), ArticleOpenType.AUTO, Uri.EMPTY,
                Uri.parse("http://news.service.example/a/n1"), null, 1700000000L, "sport", "Sport", 0, 0, 0,
                null, "n1", new ArticleMeta("r0", "e1", null, null, "sport", null, null, null),
                Arrays.asList(sport, source), null, null);
    }
}
