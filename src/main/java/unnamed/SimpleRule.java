package unnamed;

/**
 * Rule whose relation decides the match on its own.
 */
final class SimpleRule extends RuleBase {
    SimpleRule(Url url, UrlRelation urlRelation) {
        super(url, urlRelation);
    }

    @Override
    public final boolean matches(Url url) {
        // Unlike RuleBase, a null rule URL does not match automatically; it is passed to the
        // relation.
        return this.relation.matches(this.url, url);
    }
}
