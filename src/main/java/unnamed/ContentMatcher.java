/*
 * Predicate that decides whether a tab together with a URL matches.
 */
package unnamed;

public abstract interface ContentMatcher
{
    public abstract boolean matches(Tab tab, String url);
}
