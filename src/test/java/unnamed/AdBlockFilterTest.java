package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockFilterTest {
    private static final String PAGE = "https://news.example/today";

    private static HashSet<Url> urls(String... texts) {
        HashSet<Url> set = new HashSet<>();
        for (String text : texts) {
            set.add(new Url(text));
        }
        return set;
    }

    @Test
    public void blockedHostIsRefusedWithItsSubdomainsAndOtherHostsPass() {
        CompositeFilter filter = new CompositeFilter((byte) 0);
        filter.hostFilter = new HostFilter(urls("ads.example"));

        assertTrue(filter.matches(FilterRules.prepare(PAGE, "https://cdn.ads.example/banner.png", 4, false)));
        assertFalse(filter.matches(FilterRules.prepare(PAGE, "https://news.example/logo.png", 4, false)));
        assertFalse(filter.matches(FilterRules.prepare(PAGE, "https://loads.example/app.js", 2, false)));
    }

    /** The filter that the ad-block list reader makes of a list text. */
    private static CompositeFilter read(String list) throws Exception {
        return FilterListReader.read(list.getBytes("UTF-8"));
    }

    @Test
    public void patternRuleOfAHostBlocksOnlyMatchingPaths() throws Exception {
        CompositeFilter filter = read("{ list: { byHost: { \"news.example\": [\"https://news.example/ads/*\"] } } }");

        assertTrue(filter.matches(FilterRules.prepare(PAGE, "https://news.example/ads/slot.js", 2, false)));
        assertFalse(filter.matches(FilterRules.prepare(PAGE, "https://news.example/img/slot.png", 4, false)));
    }

    @Test
    public void thirdPartyRuleSparesFirstPartyAndExcludedPages() throws Exception {
        // A rule for third-party requests to tracker.example, on every page but shop.example's.
        CompositeFilter filter = read("{ ruleSet: { byHost: { \"tracker.example\": [{ spares: 1, domains: [\"*\", \"~shop.example\"] }] } } }");

        assertTrue(filter.matches(FilterRules.prepare(PAGE, "https://tracker.example/p.gif", 4, false)));
        assertFalse(filter.matches(FilterRules.prepare("https://tracker.example/", "https://tracker.example/p.gif", 4, false)));
        assertFalse(filter.matches(FilterRules.prepare("https://www.shop.example/", "https://tracker.example/p.gif", 4, false)));
    }

    @Test
    public void typeRulesApplyOnlyToTheirResourceTypes() throws Exception {
        // Scripts (bit 2) whose URL has the token "beacon" are refused; images (bit 4) are not.
        // Members the reader does not know are skipped.
        CompositeFilter filter = read("{ version: { n: 3 }, requests: { byToken: { \"beacon\": [{ types: 2 }] } } }");

        assertTrue(filter.matches(FilterRules.prepare(PAGE, "https://cdn.example/beacon.js", 2, false)));
        assertFalse(filter.matches(FilterRules.prepare(PAGE, "https://cdn.example/beacon.png", 4, false)));
        assertFalse(filter.matches(FilterRules.prepare(PAGE, "https://cdn.example/app.js", 2, false)));
    }

    @Test
    public void skipValueSkipsANestedGroupOfTheFilterFile() throws Exception {
        TokenReader reader = new TokenReader(new java.io.ByteArrayInputStream(
            "{ hosts: [\"a\", \"b\"], n: 3 } next".getBytes("UTF-8")));
        FilterRules.skipValue(reader);
        assertTrue(Arrays.equals("next".getBytes("UTF-8"), reader.expectIdentifier().bytes));
    }
}
