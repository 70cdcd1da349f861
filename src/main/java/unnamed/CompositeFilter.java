/*
 * Combines up to nine optional filters into one verdict and stops at the first that matches. A
 * null field means that filter does not take part. Subframe requests never reach the host and list
 * filters, and `firstParty` picks which party-specific pair is consulted.
 */
package unnamed;

final class CompositeFilter implements FilterRule {
    HostFilter hostFilter;
    HostFilter thirdPartyHostFilter;
    HostFilter firstPartyHostFilter;
    DomainFilter domainFilter;
    ListFilter thirdPartyListFilter;
    ListFilter firstPartyListFilter;
    RequestMatcher requestMatcher;
    RuleSetFilter ruleSetFilter;
    ListFilter listFilter;

    private CompositeFilter() {
    }

    /**
     * The byte argument is not used; it only forwards to the private no-argument constructor.
     */
    CompositeFilter(byte ignored) {
        this();
    }

    @Override
    public final boolean matches(RequestInfo requestInfo) {
        boolean hostFilterMatches = false;
        // The request matcher is consulted only when `flags` is nonzero, so a request with `flags`
        // 0 can match here only through the domain filter.
        if ((this.requestMatcher != null && requestInfo.flags != 0 && this.requestMatcher.matches(requestInfo)) || (this.domainFilter != null && this.domainFilter.matches(requestInfo))) {
            return true;
        }
        // For a first-party request only the first-party host and list filters run, and the
        // third-party pair is skipped; the general `hostFilter` and `listFilter` run for either
        // party.
        if (!requestInfo.subframe && ((this.hostFilter != null && this.hostFilter.matches(requestInfo)) || (!requestInfo.firstParty ? (this.thirdPartyHostFilter != null && this.thirdPartyHostFilter.matches(requestInfo)) || (this.thirdPartyListFilter != null && this.thirdPartyListFilter.matches(requestInfo)) : (this.firstPartyHostFilter != null && this.firstPartyHostFilter.matches(requestInfo)) || (this.firstPartyListFilter != null && this.firstPartyListFilter.matches(requestInfo))) || (this.listFilter != null && this.listFilter.matches(requestInfo)))) {
            return true;
        }
        // The rule-set filter is the last check and the only one that subframe requests still
        // reach after the domain filter.
        if (this.ruleSetFilter != null && this.ruleSetFilter.matches(requestInfo)) {
            hostFilterMatches = true;
        }
        return hostFilterMatches;
    }
}
