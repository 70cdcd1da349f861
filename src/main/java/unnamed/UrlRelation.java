package unnamed;

/**
 * Compares a rule URL with a request URL.
 */
interface UrlRelation {
    boolean matches(Url url, Url url2);
}
