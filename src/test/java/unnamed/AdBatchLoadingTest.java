package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A concurrent ad batch (ParallelInstanceProvider, AdPlacement config concurrent=true). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdBatchLoadingTest {
    static final class TestAd extends AdEvent {
        boolean released;

        TestAd() {
            super(AdNetwork.FACEBOOK, AdFormat.NATIVE, "pid");
        }

        @Override
        public void show() {
        }

        @Override
        public void release() {
            released = true;
        }
    }

    /** Answers showAd at once with its ad, or fails when it has none. */
    static final class TestInstance implements AdInstance {
        final AdEvent ad;

        TestInstance(AdEvent ad) {
            this.ad = ad;
        }

        @Override public boolean isLoaded() { return true; }
        @Override public void prepare() { }
        @Override public AdEvent pick(AdSelector selector) { return ad; }

        @Override
        public void showAd(AdListener listener, AdSelector ranker) {
            if (ad == null) {
                listener.onAdFailed("no fill");
            } else if (!listener.accepts(ad)) {
                ad.release();
            }
        }
    }

    static final class Result implements AdListener {
        final List<AdEvent> ads = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override public boolean accepts(AdEvent ad) { ads.add(ad); return true; }
        @Override public void onAdFailed(String reason) { failures.add(reason); }
    }

    @Test
    public void firstAdOfTheBatchIsHandedOnAndLaterOnesAreRefused() {
        TestAd first = new TestAd();
        TestAd second = new TestAd();
        ParallelInstanceProvider batch = new ParallelInstanceProvider(Arrays.<AdInstance>asList(
                new TestInstance(null), new TestInstance(first), new TestInstance(second)),
                new AdLoadRegistry());
        Result result = new Result();
        batch.showAd(result, null);
        assertEquals(1, result.ads.size());
        assertSame(first, result.ads.get(0));
        assertTrue(result.failures.isEmpty());
        assertFalse(second.released);
    }

    @Test
    public void batchFailsOnceWhenNoProviderHasAnAd() {
        ParallelInstanceProvider batch = new ParallelInstanceProvider(Arrays.<AdInstance>asList(
                new TestInstance(null), new TestInstance(null)), new AdLoadRegistry());
        Result result = new Result();
        batch.showAd(result, null);
        assertTrue(result.ads.isEmpty());
        assertEquals(1, result.failures.size());
        assertNull(new ParallelInstanceProvider(Arrays.<AdInstance>asList(new TestInstance(null)),
                new AdLoadRegistry()).pick(null));
    }
}
