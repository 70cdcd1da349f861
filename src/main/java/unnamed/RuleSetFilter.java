/*
 * A filter like ListFilter, but with ScopedRule arrays. It adds the tags, types and party
 * information to the FilterRules.matchesRuleSet call, always passes 0 as its integer argument, and
 * returns that result unchanged.
 */
package unnamed;

import java.util.HashMap;

final class RuleSetFilter implements FilterRule {
    private final HashMap<Url, ScopedRule[]> rulesByUrl;
    private final HashMap<Url, HashMap<Url, ScopedRule[]>> rulesByPair;
    private final HashMap<Url, ScopedRule[]> rulesByHost;

    RuleSetFilter(HashMap<Url, ScopedRule[]> hashMap, HashMap<Url, HashMap<Url, ScopedRule[]>> hashMap2, HashMap<Url, ScopedRule[]> hashMap3) {
        this.rulesByUrl = hashMap;
        this.rulesByPair = hashMap2;
        this.rulesByHost = hashMap3;
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        return FilterRules.matchesRuleSet(this.rulesByUrl, this.rulesByPair, this.rulesByHost, requestInfo.pageUrl, requestInfo.requestUrl, requestInfo.pageDomains, requestInfo.requestDomains, requestInfo.hosts, requestInfo.tags, requestInfo.types, requestInfo.firstParty, 0, requestInfo.subframe);
    }
}
