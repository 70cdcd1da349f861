package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The start page cards the backend sends: kept in cards_settings.dat, parsed, and one feed card of a kind at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartPageCardsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppServices.init(context);
        context.deleteFile("cards_settings.dat");
    }

    @Test
    public void cardFromTheBackendIsSavedAndParsedOnTheNextStart() throws Exception {
        StartPageCardManager manager = new StartPageCardManager(new CardParser());
        manager.updateOrder(new int[] {5});
        manager.updateCard(5, CardType.RSS, 0, rss(1, "Tech", 11, 12));

        // The storage writes five seconds after the last change, on a background task.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !context.getFileStreamPath("cards_settings.dat").exists(); i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();

        List<BaseItem> cards = new StartPageCardManager(new CardParser()).createCards(true);
        assertEquals(1, cards.size());
        RssItem card = (RssItem) cards.get(0);
        assertEquals(5, card.channel);
        assertEquals("Tech", card.title);
        assertArrayEquals(new int[] {11, 12}, card.flags);
        assertEquals(NewsDisplayMode.ONLY_STANDALONE, card.mode);
    }

    @Test
    public void secondStandaloneCardOfAKindIsSwitchedOffButATopNewsOneIsNot() throws Exception {
        StartPageCardManager manager = new StartPageCardManager(new CardParser());
        manager.updateCard(1, CardType.RSS, 0, rss(1, "A", 1));
        manager.updateCard(2, CardType.RSS, 0, rss(1, "B", 2));
        manager.updateCard(3, CardType.RSS, 0, rss(0, "C", 3));

        assertTrue(manager.getCard2(1).selected);
        assertFalse(manager.getCard2(2).selected);
        assertTrue(manager.getCard2(3).selected);
        assertEquals(2, manager.createCards(true).size());
    }

    @Test
    public void damagedCardDataFallsBackOrDropsTheCard() throws Exception {
        // RSS data that ends after the feed ids still makes a top news card without titles.
        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(cut);
        out.writeByte(0);
        out.writeByte(1);
        out.writeInt(42);
        RssItem rss = (RssItem) CardParser.createCard(spec(CardType.RSS, cut.toByteArray()));
        assertEquals(NewsDisplayMode.ONLY_TOP_NEWS, rss.mode);
        assertNull(rss.title);

        // A sport card of an unknown discipline is dropped; a cut one becomes cricket top news.
        assertNull(CardParser.createCard(spec(CardType.SPORT, new byte[] {1, 5, 0, 0})));
        SportItem sport = (SportItem) CardParser.createCard(spec(CardType.SPORT, new byte[] {1}));
        assertEquals(Sport.CRICKET, sport.sport);
        assertEquals(NewsDisplayMode.ONLY_TOP_NEWS, sport.mode);
        assertEquals("Cricket", sport.name);
    }

    private static CardSpec spec(CardType type, byte[] data) {
        CardSpec card = new CardSpec(CardType.INVALID, true, true, 7);
        card.update(type, 0, data);
        return card;
    }

    /** RSS card data: a skipped byte, the feed ids, the display mode and the title. */
    private static byte[] rss(int mode, String title, int... feedIds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeByte(feedIds.length);
        for (int id : feedIds) {
            out.writeInt(id);
        }
        out.writeByte(mode);
        byte[] text = title.getBytes("UTF-8");
        out.writeShort(text.length);
        out.write(text);
        return bytes.toByteArray();
    }
}
