/*
 * Attaches a name to a ContentMatcher; neither field is checked for null.
 */
package unnamed;

public class NamedPredicate
{
    public final String name;
    public final ContentMatcher predicate;
    
    public NamedPredicate(String name, ContentMatcher predicate)
    {
        this.name = name;
        this.predicate = predicate;
    }
}
