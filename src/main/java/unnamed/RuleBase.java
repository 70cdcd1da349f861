package unnamed;

/**
 * Base rule holding a URL pattern and a relation that compares it with a request URL.
 */
class RuleBase {
    final Url url;
    final UrlRelation relation;

    RuleBase(Url url, UrlRelation urlRelation) {
        this.url = url;
        this.relation = urlRelation;
    }

    protected boolean matches(Url url) {
        // A null rule URL matches any URL; otherwise the relation gets the rule URL first and the
        // request URL second.
        return this.url == null || this.relation.matches(this.url, url);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + this.relation.getClass() + ": " + String.valueOf(this.url);
    }
}
