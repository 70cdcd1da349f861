package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Markup such as "<source>...</source>" in notification and setup texts, styled by its TagSpan. */
@RunWith(RobolectricTestRunner.class)
public class TagSpansTest {

    @Test
    public void tagsAreDroppedAndTheirTextGetsTheSpan() {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        SpannableString text = AppUtils.applyTagSpans("<b>Opera</b> says <i>hi</i> <x>open",
                new TagSpan[]{new TagSpan("<b>", "</b>", bold), new TagSpan("<i>", "</i>", italic),
                        new TagSpan("<x>", "</x>", new StyleSpan(Typeface.NORMAL))});
        // A tag without its closing tag stays in the text.
        assertEquals("Opera says hi <x>open", text.toString());
        assertEquals(0, text.getSpanStart(bold));
        assertEquals(5, text.getSpanEnd(bold));
        assertEquals(11, text.getSpanStart(italic));
        assertEquals(13, text.getSpanEnd(italic));
    }
}
