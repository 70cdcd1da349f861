/*
 * Decides whether a request is blocked by one of two optional tables: a set of exact URLs, checked
 * against every URL the request carries, and per-host rule arrays, which are tested against the
 * request URL for each host of the request.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class BlockFilter implements FilterRule {
    private final HashSet<Url> urls;
    private final HashMap<Url, SimpleRule[]> rulesByHost;

    /**
     * Either argument may be null, and that table is then skipped in matches.
     */
    BlockFilter(HashSet<Url> hashSet, HashMap<Url, SimpleRule[]> hashMap) {
        this.urls = hashSet;
        this.rulesByHost = hashMap;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        // The URL set is checked first and needs only one shared entry; the host rules below are
        // reached only when no URL overlaps.
        if (this.urls != null && FilterRules.containsAny(this.urls, requestInfo.urls)) {
            return true;
        }
        if (this.rulesByHost != null) {
            Iterator it = requestInfo.hosts.iterator();
            while (it.hasNext()) {
                // A host without an entry gives null and is passed over, so only hosts the map
                // knows about cost a rule scan.
                SimpleRule[] rules = this.rulesByHost.get((Url) it.next());
                if (rules != null && FilterRules.matchesAnyRule(requestInfo.requestUrl, rules)) {
                    return true;
                }
            }
        }
        return false;
    }
}
