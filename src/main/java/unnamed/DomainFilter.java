/*
 * A filter that hands the request's hosts, tags, types and subframe flag, together with its domain
 * map and domain set, to FilterRules.matchesDomain and returns that result unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

final class DomainFilter implements FilterRule {
    private final HashMap<Url, HashSet<Url>> domainMap;
    private final HashSet<Url> domains;

    DomainFilter(HashMap<Url, HashSet<Url>> hashMap, HashSet<Url> hashSet) {
        this.domainMap = hashMap;
        this.domains = hashSet;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.matchesDomain(this.domainMap, this.domains, requestInfo.hosts, requestInfo.tags, requestInfo.types, requestInfo.subframe);
    }
}
