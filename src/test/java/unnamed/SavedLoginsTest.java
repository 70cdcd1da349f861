package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedLoginsTest {
    private static final String PAGE = "https://mail.example/login";

    @Test
    public void formLoginIsSavedUpdatedAndOfferedForThePage() throws Exception {
        RuleStore.clear();
        assertEquals(StoreResult.ADDED, CacheIndex.saveCredential(PAGE, "ann", "pw1", "login", null, false, false));
        assertEquals(SaveResult.NO_PROMPT, CacheIndex.saveCredential(PAGE, " ann ", "pw1", "login", null, false, false));
        assertEquals(SaveResult.REPLACE, CacheIndex.saveCredential(PAGE, "ann", "pw2", "login", null, true, false));

        String[] rule = RuleStore.findMatchingRule(PAGE, "login", "ann");
        assertEquals("pw2", rule[3]);
        assertNull(RuleStore.findMatchingRule(PAGE, "login", "bob"));
        assertNull(RuleStore.findMatchingRule("https://other.example/", "login", "ann"));

        // The autofill script gets the page's logins as JSON.
        JSONArray logins = new JSONArray(CacheIndex.getCredentialsJson(PAGE));
        assertEquals(1, logins.length());
        assertEquals("ann", logins.getJSONObject(0).getString("0"));
        assertEquals("pw2", logins.getJSONObject(0).getString("1"));
    }

    @Test
    public void httpAuthLoginIsKeptPerHost() {
        RuleStore.clear();
        CacheIndex.put("intranet.example", "joe", "secret");
        assertEquals("joe", CacheIndex.get("intranet.example").first);
        assertEquals("secret", CacheIndex.get("intranet.example").second);
        assertNull(CacheIndex.get("other.example"));
    }
}
