package unnamed;

import java.util.HashMap;

/**
 * A filter whose three rule maps hold SimpleRule arrays. Their lookup and matching are done
 * entirely by FilterRules.matchesList, using the page and request URLs, both domain sets and the
 * request's hosts.
 */
final class ListFilter implements FilterRule {
    private final HashMap<Url, SimpleRule[]> rulesByUrl;
    private final HashMap<Url, HashMap<Url, SimpleRule[]>> rulesByPair;
    private final HashMap<Url, SimpleRule[]> rulesByHost;

    ListFilter(HashMap<Url, SimpleRule[]> hashMap, HashMap<Url, HashMap<Url, SimpleRule[]>> hashMap2, HashMap<Url, SimpleRule[]> hashMap3) {
        this.rulesByUrl = hashMap;
        this.rulesByPair = hashMap2;
        this.rulesByHost = hashMap3;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.matchesList(this.rulesByUrl, this.rulesByPair, this.rulesByHost, requestInfo.pageUrl, requestInfo.requestUrl, requestInfo.pageDomains, requestInfo.requestDomains, requestInfo.hosts);
    }
}
