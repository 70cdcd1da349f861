/*
 * Empty class with no members or behavior.
 */
package unnamed;

public class NewsLangPlaceholder
{
}
