/*
 * Immutable holder for one string.
 */
package unnamed;

public class TextHolder
{
    public final String text;

    public TextHolder(String s)
    {
        text = s;
    }
}
