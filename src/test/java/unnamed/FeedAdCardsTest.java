package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The feed's ad slots (CardManager): each slot shown empty waits for an ad from its provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdCardsTest {
    /** A network that answers each load later, through the callback it keeps. */
    static final class Provider implements AdProvider {
        boolean available = true;
        Advertisement content;
        AdCallback callback;

        @Override public boolean isAvailable() { return available; }
        @Override public Advertisement getContent() { Advertisement ad = content; content = null; return ad; }
        @Override public void load(AdCallback callback) { this.callback = callback; }
        @Override public void refresh() { }
        @Override public void setTargeting(AdTracker tracker) { }
    }

    private final Provider provider = new Provider();
    private final CardManager manager = new CardManager(new ContextEventEmitter());
    private List<SourceKey> slot;

    @Before
    public void setUp() throws Exception {
        slot = Collections.singletonList(new SourceKey(provider,
                FixedPositionAd.fromJson(new JSONObject().put("pid", "feed").put("position", 1))));
    }

    private static Advertisement ad(String id, int rank) throws Exception {
        JSONObject json = new JSONObject().put("id", id).put("gbSource", "s").put("gbMedia", "image")
                .put("gbCreative", "c").put("gbIcon", "i").put("gbTitle", id).put("gbIntro", "t")
                .put("gbButton", "b").put("gbOpen", 1).put("gbClick", "https://shop.example/" + id);
        ExternalAd ad = new ExternalAd(GbAd.fromJson(json, "feed", "acc"), id, "unit");
        ad.rank = rank;
        return ad;
    }

    @Test
    public void adsLoadedForOneSlotCompeteForItAndLeaveTheNextSlotWaiting() throws Exception {
        Card first = manager.addCard(1, 1, 0, slot, null);
        Card second = manager.addCard(5, 5, 0, slot, null);
        provider.available = false;
        manager.showCard(first);
        provider.available = true;
        manager.showCard(second);

        Advertisement a = ad("a", 0);
        assertTrue(provider.callback.onAdReady(a));
        ShadowLooper.idleMainLooper();
        assertSame(a, manager.cards.get(0).ad);
        // An ad no better than the first one is declined; the second slot keeps waiting.
        assertFalse(provider.callback.onAdReady(ad("b", 0)));
        ShadowLooper.idleMainLooper();
        assertSame(second, manager.cards.get(1));
        // Better ads take the first slot's place, one after another.
        Advertisement c = ad("c", 1);
        assertTrue(provider.callback.onAdReady(c));
        ShadowLooper.idleMainLooper();
        Advertisement d = ad("d", 2);
        assertTrue(provider.callback.onAdReady(d));
        ShadowLooper.idleMainLooper();
        assertSame(d, manager.cards.get(0).ad);
        assertSame(second, manager.cards.get(1));
    }

    @Test
    public void slotLeftWaitingWhileStoppedIsFilledOnTheNextRefresh() throws Exception {
        Card card = manager.addCard(1, 1, 0, slot, null);
        manager.onStart();
        provider.available = false;
        manager.showCard(card);
        manager.onStop();
        manager.onStart();

        // Back on screen, the user pulls the feed to refresh it.
        provider.available = true;
        Advertisement a = ad("a", 0);
        provider.content = a;
        EventBus.post(new RefreshEvent());
        ShadowLooper.idleMainLooper();
        assertSame(a, manager.cards.get(0).ad);
    }
}
