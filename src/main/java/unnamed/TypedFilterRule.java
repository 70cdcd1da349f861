/*
 * Rule that also requires one of its type bits.
 */
package unnamed;

import java.util.HashSet;

final class TypedFilterRule extends ScopedRule {
    private final int flags;

    TypedFilterRule(Url url, UrlRelation urlRelation, int party, HashSet<Url> domains, int types) {
        super(url, urlRelation, party, domains);
        this.flags = types;
    }

    @Override
    protected final boolean matches(Url url, HashSet<Url> hashSet, HashSet<Url> hashSet2, boolean z, int i) {
        // For example, `flags` 0b0101 and `i` 0b0100 share a bit and go on to the scoped checks;
        // `i` 0b0010 is rejected. The scoped check then gets 0.
        return (this.flags & i) != 0 && super.matches(url, hashSet, hashSet2, z, 0);
    }
}
