/*
 * Lets WebFragment ask its host activity to close once web history runs out.
 */
package unnamed;

public interface ActivityCloser
{

    public abstract void close();
}
