/*
 * Matches a request when any of its hosts is in the fixed host set.
 */
package unnamed;

import java.util.HashSet;

final class HostFilter implements FilterRule {
    private final HashSet<Url> hosts;

    HostFilter(HashSet<Url> hashSet) {
        this.hosts = hashSet;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.containsAny(this.hosts, requestInfo.hosts);
    }
}
