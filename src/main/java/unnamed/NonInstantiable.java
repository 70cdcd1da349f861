/*
 * Empty class whose only non-private constructor takes a byte and ignores it.
 */
package unnamed;

public class NonInstantiable
{
    private NonInstantiable()
    {
    }

    NonInstantiable(byte b)
    {
        this();
    }
}
