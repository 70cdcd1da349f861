package unnamed;

import java.util.HashSet;

/**
 * Rule with a party mask and an optional domain set.
 */
class ScopedRule extends RuleBase {
    final HashSet<Url> domains;
    private final int mask;

    ScopedRule(Url url, UrlRelation urlRelation, int i, HashSet<Url> hashSet) {
        super(url, urlRelation);
        this.mask = i;
        this.domains = hashSet;
    }

    public final boolean matches(Url url, HashSet<Url> hashSet, HashSet<Url> hashSet2, boolean z, int i, boolean z2) {
        // With `z2` true, a rule with no domains, or one whose domains FilterRules.hasWildcard
        // accepts, is rejected before any other check.
        return (z2 && (this.domains == null || FilterRules.hasWildcard(this.domains))) ? false : matches(url, hashSet, hashSet2, z, i);
    }

    protected boolean matches(Url url, HashSet<Url> hashSet, HashSet<Url> hashSet2, boolean z, int i) {
        // For example, a rule whose mask equals `Scope.FIRST_PARTY` never matches when `z` is
        // true. A null domain set skips the domain test, and the URL test comes last.
        return this.mask != (z ? Scope.FIRST_PARTY : Scope.THIRD_PARTY) && (this.domains == null || FilterRules.matchesDomains(this.domains, hashSet, hashSet2)) && super.matches(url);
    }
}
